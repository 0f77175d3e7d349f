// Plain stand-in for androidx.databinding.DataBindingComponent from the androidx.databinding
// runtime, which no registry here serves.
package androidx.databinding;

/**
 * Holder for instance binding adapters. No layout here uses any, so it has no members.
 */
public interface DataBindingComponent {
}
