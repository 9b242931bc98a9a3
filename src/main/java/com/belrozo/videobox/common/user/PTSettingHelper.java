package com.belrozo.videobox.common.user;

/**
 * Holds the mask-email setting and masks emails.
 */
public class PTSettingHelper {
    private boolean maskEmail = false;

    public boolean shouldMaskEmail() {
        return maskEmail;
    }

    public void setMaskEmail(boolean maskEmail) {
        this.maskEmail = maskEmail;
    }

    /**
     * Keeps the first character and everything from '@' on, and replaces each other character
     * with '*'. Text without '@' is masked the same way as a whole.
     */
    public String maskEmail(String email) {
        int at = email.indexOf('@');
        int end = at < 0 ? email.length() : at;
        StringBuilder masked = new StringBuilder(email);
        for (int i = 1; i < end; i++) {
            masked.setCharAt(i, '*');
        }
        return masked.toString();
    }
}
