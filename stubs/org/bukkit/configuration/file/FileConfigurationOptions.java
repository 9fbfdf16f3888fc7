// Stand-in for the Bukkit server API, for building, testing and running the plug-in here.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private String header;
    private boolean copyHeader = true;

    public String header() {
        return header;
    }

    public FileConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    public boolean copyHeader() {
        return copyHeader;
    }

    public FileConfigurationOptions copyHeader(boolean value) {
        this.copyHeader = value;
        return this;
    }
}
