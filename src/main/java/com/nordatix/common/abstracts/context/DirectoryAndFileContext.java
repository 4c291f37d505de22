/*
 * Keeps one shared, lazily created object that remembers a last-used directory as a File; it is
 * null until setLastDirectory is called, and callers read and replace it through getInstance.
 */
package com.nordatix.common.abstracts.context;

import java.io.File;

public class DirectoryAndFileContext {

   private File lastDirectory;
   private static DirectoryAndFileContext instance;

   private DirectoryAndFileContext(){
   }

   public static DirectoryAndFileContext getInstance(){
       if (instance==null)
          instance= new DirectoryAndFileContext();
       return instance;
   }


    public File getLastDirectory() {
        return lastDirectory;
    }

    public void setLastDirectory(File lastDirectory) {
        this.lastDirectory = lastDirectory;
    }
    
    

}
