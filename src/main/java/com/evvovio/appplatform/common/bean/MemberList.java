package com.evvovio.appplatform.common.bean;

/**
 * Element of MemberResult's member list. No screen in this app reads members, so it holds no
 * fields; Gson skips the keys it does not know.
 */
public class MemberList {

}
