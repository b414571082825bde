package com.evvovio.appplatform.common.bean;

/**
 * Element of ThemeStyle's third-party login list. No screen in this app reads it, so it holds
 * no fields; Gson skips the keys it does not know.
 */
public class ThridLoginBean {

}
