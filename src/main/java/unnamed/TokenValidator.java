/*
 * Decides whether a token needs refreshing, which is the case when its access token is empty or it
 * expires within the next hour.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class TokenValidator {
    public static final Pattern EMPTY_PATTERN = Pattern.compile("");
    public static TokenValidator instance;
    
    public final boolean needsRefresh(final TokenInfo tokenInfo) {
        // Times are in seconds; e.g. issuedAt 1000 with expiresIn 3000 needs a refresh once the
        // current time passes 400.
        return TextUtils.isEmpty(tokenInfo.accessToken) || tokenInfo.issuedAt + tokenInfo.expiresIn < System.currentTimeMillis() / 1000L + 3600L;
    }
    
    public TokenValidator(final Config config) {
    }
}
