package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Password rules of the configuration: the default security level, length limits (6-16 unless set) and which
 * kinds of character (digit, letter, symbol; 1: required) a new password needs.
 */
public class Password {
    @SerializedName("default_password_security_level")
    private int defaultPasswordSecurityLevel;

    public Password() {
    }

    public int getDefaultPasswordSecurityLevel() {
        return defaultPasswordSecurityLevel;
    }

    public void setDefaultPasswordSecurityLevel(int defaultPasswordSecurityLevel) {
        this.defaultPasswordSecurityLevel = defaultPasswordSecurityLevel;
    }

    @SerializedName("minimum_length")
    private int minimumLength = 6;
    @SerializedName("max_length")
    private int maxLength = 16;
    /** 1: the password must hold a digit. */
    private int number;
    /** 1: the password must hold a letter. */
    private int word;
    /** 1: the password must hold a symbol. */
    private int symbol;

    public int getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(int minimumLength) {
        this.minimumLength = minimumLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getWord() {
        return word;
    }

    public void setWord(int word) {
        this.word = word;
    }

    public int getSymbol() {
        return symbol;
    }

    public void setSymbol(int symbol) {
        this.symbol = symbol;
    }
}
