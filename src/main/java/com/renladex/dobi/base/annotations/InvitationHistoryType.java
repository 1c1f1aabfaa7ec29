/*
 * Integer codes for the two invitation history record kinds, invitation and reward.
 */
package com.renladex.dobi.base.annotations;

public @interface InvitationHistoryType {

    /**
     * 邀请
     */
    int INVITATION = 0;

    /**
     * 奖励
     */
    int REWARD = 1;

}
