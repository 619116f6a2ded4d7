package net.lanribex.util.javascript.nashorn;

import java.io.Reader;

/** Interface for looking up files to be used by CommonJS scripts
 * in a Nashorn-based environment.
 *
 */
public interface RequireLookup {
    /**
     * Lets callers check that a filename exists before calling getContent.
     */
    public boolean exists(String filename);
    
    public Reader getContent(String filename);
    
}
