package config;

/**
 * Tokens taken from the right. Empty tokens are returned, so "a,b," gives "", "b", "a".
 */
public class StringReverseTokenizer {
    String remainder;
    String delimiters;

    public StringReverseTokenizer(String text, String delimiters) {
        this.remainder = text;
        this.delimiters = delimiters;
    }

    public boolean isEnd() {
        return remainder == null;
    }

    /**
     * What is left, not consumed; null at the end.
     */
    public String getRemainder() {
        return remainder;
    }

    public String getNextToken() {
        if (remainder == null)
            return null;
        int i = remainder.length() - 1;
        while (i >= 0 && delimiters.indexOf(remainder.charAt(i)) == -1)
            i--;
        String token = remainder.substring(i + 1);
        remainder = i < 0 ? null : remainder.substring(0, i);
        return token;
    }
}
