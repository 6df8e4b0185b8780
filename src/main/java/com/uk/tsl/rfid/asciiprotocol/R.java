package com.uk.tsl.rfid.asciiprotocol;

/**
 * This class provides access to the resources defined in the res directory.
 */
public final class R
{
    /**
     * This class provides access to the style resources defined in res/values.
     */
    public static final class style
    {
        private style()
        {
        }

        /**
         * Styles used by the app.
         */
        public static final int AppBaseTheme = 0x7f120006;

        public static final int AppTheme     = 0x7f120007;
    }

    /**
     * This class provides access to the string resources defined in res/values.
     */
    public static final class string
    {
        private string()
        {
        }

        /**
         * The name of the application.
         */
        public static final int app_name = 0x7f110061;
    }

    /**
     * This class provides access to the drawable generic resources defined in the res directory and its sub-directories.
     */
    public static final class drawable
    {
        private drawable()
        {
        }

        /**
         * The launcher icon.
         */
        public static final int ic_launcher = 0x7f0800ab;
    }

    /**
     * Private constructor to prevent instantiation
     */
    private R()
    {
    }
}
