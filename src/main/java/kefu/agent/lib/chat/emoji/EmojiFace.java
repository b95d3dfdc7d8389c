/*
 * Immutable pair linking a bracketed face code to the drawable resource id that draws it.
 */
package kefu.agent.lib.chat.emoji;

public final class EmojiFace {
    public final String code;
    public final int resId;

    public EmojiFace(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }
}
