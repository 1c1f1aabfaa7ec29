// Stand-in for ShareSDK's LinkedIn platform (cn.sharesdk, not served): its platform name.
package cn.sharesdk.linkedin;

public class LinkedIn {
    public static final String NAME = "LinkedIn";
}
