// Stand-in for the JPush client SDK: only the members this app calls.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

/**
 * The result of a tag or alias operation: the alias or the tags it set, the sequence number the
 * operation was asked with, and an error code (0 when it succeeded).
 */
public class JPushMessage implements Serializable {

    private final String alias;
    private final Set<String> tags;
    private final int sequence;
    private final int errorCode;

    public JPushMessage(String alias, Set<String> tags, int sequence, int errorCode) {
        this.alias = alias;
        this.tags = tags;
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
