package com.tallador.whitenoise;

/**
 * Ids of the data binding variables and @Bindable properties, as the data binding compiler would
 * generate them. 0 stands for all properties.
 */
public class BR {
  public static final int _all = 0;

  public static final int audioResourceId = 1;

  public static final int filename = 2;

  public static final int iconResourceId = 3;

  public static final int mainViewModel = 4;

  public static final int noiseBox = 5;

  public static final int noiseViewModel = 6;

  public static final int power = 7;

  public static final int timerViewModel = 8;

  public static final int volume = 9;
}
