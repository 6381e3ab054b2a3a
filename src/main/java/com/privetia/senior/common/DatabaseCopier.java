/*
 * Copies three bundled raw resources, two databases and a demo audio file, out to files on storage
 * so they can be opened by path. Each copy is skipped when a target file of at least 100000 bytes
 * already exists; a smaller one counts as incomplete and is deleted before copying again. The two
 * database methods are static synchronized, so they share the class lock and never run at the same
 * time as each other.
 */
package com.privetia.senior.common;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.t8c4.sgh.R;

public class DatabaseCopier {

	public static synchronized void copyChineseSeniorDb(Context context) {

		String outFileName = AppConfig.baseDir + "/" + "chinese_senior160803.db";
		File baseDir = new File(AppConfig.baseDir);
		// The size check runs only when the base directory already exists, since a just-created
		// directory cannot hold the file yet. Example: an existing 60000-byte file is deleted and
		// rewritten, while a 150000-byte one makes the method return at once.
		if (!baseDir.exists()) {
			baseDir.mkdir();
		} else {
			File file = new File(outFileName);
			if (file.exists()) {
				if (file.length() >= 100000) {
					return;
				} else {
					file.delete();
				}
			}
		}
		InputStream myInput = context.getResources().openRawResource(R.raw.chinese_senior160803);

		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[2048];
			int length;
			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// length bytes actually read, so a short final chunk is written at its real size.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
		} catch (FileNotFoundException e) {
			// Errors are only logged and the caller gets no signal. A failed write deletes the
			// partial file, so a later call copies again.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			new File(outFileName).delete();
		} finally {
			try {
				if (myOutput != null) {
					myOutput.flush();
					myOutput.close();
				}
			} catch (IOException e) {
			}
			try {
				myInput.close();
			} catch (IOException e) {
			}
		}
	}

	
	/**
	 * Same steps as copyChineseSeniorDb with its own target name, raw resource and a 1024-byte
	 * buffer; the same 100000-byte threshold decides whether an existing file is kept.
	 */
	public static synchronized void copyIdiomDb(Context context) {

        String outFileName = AppConfig.baseDir + "/" + "idiom_db_part.db";
        File baseDir = new File(AppConfig.baseDir);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        } else {
            File file = new File(outFileName);
            if (file.exists()) {
                if (file.length() >=  100000) {
                    return;
                } else {
                    file.delete();
                }
            }
        }
        InputStream myInput = context.getResources().openRawResource(R.raw.idiom_db_part);

        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
            new File(outFileName).delete();
        }finally {
			try {
				if (myOutput != null) {
					myOutput.flush();
					myOutput.close();
				}
			} catch (IOException e) {
			}
			try {
				myInput.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Here outFileName is the full target path. This method is not synchronized. The check on the
	 * existing file runs only when AppConfig.baseDir exists, whatever directory outFileName points
	 * into.
	 */
	public static void copyDemoAudio(Context context, String outFileName) {

		File baseDir = new File(AppConfig.baseDir);
		if (!baseDir.exists()) {
			baseDir.mkdir();
		} else {
			File file = new File(outFileName);
			if (file.exists()) {
				if (file.length() >= 100000) {
					return;
				} else {
					file.delete();
				}
			}
		}

		InputStream myInput = context.getResources().openRawResource(R.raw.demo02);

		OutputStream myOutput = null;
		try {
			myOutput = new FileOutputStream(outFileName);
			byte[] buffer = new byte[2048];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			new File(outFileName).delete();
		} finally {
			try {
				if (myOutput != null) {
					myOutput.flush();
					myOutput.close();
				}
			} catch (IOException e) {
			}
			try {
				myInput.close();
			} catch (IOException e) {
			}
		}
    }
	

}
