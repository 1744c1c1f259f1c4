package com.valnetec.analyse;

public interface SettingsStore
{
    public abstract int getInt(String name, String key, int defaultValue);

    public abstract String getString(String name, String key, String defaultValue);

    public abstract void clear();

    public abstract boolean getBoolean(String name, String key, boolean defaultValue);
}
