/*
 * Declares no members, so all of its state and behaviour come from BaseCall.
 */
package com.renladex.data.bean;

public class SetTrustBean extends BaseCall {

}
