/*
 * Declares no members of its own, so it is shaped exactly like BaseCall.
 */
package com.renladex.data.bean;

public class SetTrustBeanSell extends BaseCall {

}
