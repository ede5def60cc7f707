/*
 * Six fixed cache roots in the same order as CacheFiles.cacheDirs, with the name agf508cache
 * filled in and forward slashes in place of the platform separator.
 */
package org.elravel.rs2blitz.client;

/**
 * The default cache directories.
 */
public class DefaultCacheDirs extends CacheBase
{
	
    public static String defaultCacheRoots[] = {
    	"/examplesoft/agf508cache/",
        System.getProperty("user.home") + "/examplesoft/agf508cache/",
        "/tmp/examplesoft/agf508cache/",
        "c:/examplesoft/agf508cache/",
        "d:/examplesoft/agf508cache/",
        "./examplesoft/agf508cache/", 
    };

}
