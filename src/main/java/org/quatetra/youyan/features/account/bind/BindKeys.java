/*
 * Shared bundle keys and values for the bind and verify screens: KEY_BIND_FLAG carries
 * BIND_TYPE_PHONE or BIND_TYPE_EMAIL, and KEY_FROM_FLAG carries FROM_BIND or FROM_VERIFY.
 */
package org.quatetra.youyan.features.account.bind;

public interface BindKeys {
    String KEY_BIND_FLAG = "key_bind_flag";
    String KEY_FROM_FLAG = "key_from_flag";
    String TYPE_PHONE = "phone";
    String TYPE_EMAIL = "email";

    int BIND_TYPE_PHONE = 0;
    int BIND_TYPE_EMAIL = 1;

    int FROM_BIND = 0;
    int FROM_VERIFY = 1;
}
