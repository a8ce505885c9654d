package com.mc.enjoysdk.transform;

import com.mc.android.enjoy.EnjoySdkInfo;

/**
 * ENJOY_SDK_VERSION joins the API version with ".2.2", giving "3.2.2"; the last three fields only
 * mirror EnjoySdkInfo values.
 */
public class McEnjoySdkInfo {

  /**
   * The MC android system API version.
   */
  public static final int ENJOY_SDK_API_VERSION = 3;

  /**
   * The MC product release version.
   */
  public static final int ENJOY_SDK_RELEASE_VERSION = 3;

  /**
   * The MC client sdk version.
   */
  public static final String ENJOY_SDK_VERSION = ENJOY_SDK_API_VERSION + ".2.2";

  /**
   * The MC client sdk version.
   */

  public static final int SDK_VERSION = EnjoySdkInfo.SDK_VERSION;

  /**
   * The MC client sdk version.
   *
   */
  public static final String VERSION = EnjoySdkInfo.VERSION;

  public static final String COMPATIBLE_ANDROID_SDK = EnjoySdkInfo.COMPATIBLE_ANDROID_SDK;

}
