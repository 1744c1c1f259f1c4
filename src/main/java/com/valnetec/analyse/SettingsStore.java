/*
 * Reads typed settings by section and key with a caller-supplied default, and can clear them.
 */
package com.valnetec.analyse;

public interface SettingsStore
{
    int getInt(String section, String key, int defaultValue);

    String getString(String section, String key, String defaultValue);

    void clear();

    boolean getBoolean(String section, String key, boolean defaultValue);
}
