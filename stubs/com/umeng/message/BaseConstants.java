/* Stand-in for the Umeng push SDK (not served by any registry): intent extra of a message body. */
package com.umeng.message;

public class BaseConstants {
    public static final String MESSAGE_BODY = "body";
}
