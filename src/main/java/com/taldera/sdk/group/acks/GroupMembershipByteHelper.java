/*
 * Holds only an empty annotation with source retention, so it is gone once the code is compiled.
 */
package com.taldera.sdk.group.acks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class GroupMembershipByteHelper
{
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupMembershipByteMode
    {
    }
}
