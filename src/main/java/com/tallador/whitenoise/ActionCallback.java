/*
 * Callback that receives the Noise item a user clicked.
 */
package com.tallador.whitenoise;

public interface ActionCallback {
    void onClick(Noise item);
}
