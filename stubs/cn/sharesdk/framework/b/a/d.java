/*
 * Stand-in for ShareSDK's message batch (as MessageDao reads it): a, the messages joined by
 * newlines; b, their ids.
 */
package cn.sharesdk.framework.b.a;

import java.util.ArrayList;

public class d {
	public String a;
	public ArrayList<String> b = new ArrayList<String>();
}
