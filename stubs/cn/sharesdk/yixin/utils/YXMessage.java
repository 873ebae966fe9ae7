package cn.sharesdk.yixin.utils;

/**
 * Stand-in for the Yixin share SDK's message (no registry serves that SDK): what the Yixin app
 * hands back; the app reads none of its members.
 */
public class YXMessage {
}
