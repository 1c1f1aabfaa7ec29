// Stand-in for ShareSDK's Telegram platform (cn.sharesdk, not served): its platform name.
package cn.sharesdk.telegram;

public class Telegram {
    public static final String NAME = "Telegram";
}
