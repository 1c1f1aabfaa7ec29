package com.renladex.data.bean;

/**
 * Data of the main screen, kept in the local cache under "MainLocalCacheKey".
 */
public class MainResultBean extends BaseCall {
}
