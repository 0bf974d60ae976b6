/*
 * Immutable value pairing a latest version number with a flag that forces an update, with equality
 * and hashing based on both fields and a readable string form.
 */
package app.game;

import app.dispatch.ListUtils;

public final class VersionInfo {
    public final int latestVersion;
    public final boolean mustUpdate;

    public VersionInfo(int latestVersion, boolean mustUpdate) {
        this.latestVersion = latestVersion;
        this.mustUpdate = mustUpdate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VersionInfo)) {
            return false;
        }
        VersionInfo that = (VersionInfo)other;
        // Two objects are equal only when both fields match. The class is final, so no subclass
        // can change this.
        return this.latestVersion == that.latestVersion && this.mustUpdate == that.mustUpdate;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.latestVersion);
        // Integer.hashCode returns the int itself. Example: latestVersion 5 and mustUpdate true
        // hash to 5 * 31 + 1 = 156.
        return (result * 31) + (this.mustUpdate ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder("VersionInfo(latestVersion=");
        s.append(this.latestVersion);
        s.append(", mustUpdate=");
        // ListUtils.appendClosing adds the flag value and the closing parenthesis to the builder.
        return ListUtils.appendClosing(s, this.mustUpdate, ')');
    }
}
