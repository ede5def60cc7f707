/*
 * Abstract base that holds one per-user cache root under the home directory, with its %VERSION%
 * token still in place.
 */
package org.elravel.rs2blitz.client;

abstract public class CacheBase {
	
	private static final String[] userCacheRoots = {
		System.getProperty("user.home") + "/.examplesoft/rs%VERSION%/"
	};

}
