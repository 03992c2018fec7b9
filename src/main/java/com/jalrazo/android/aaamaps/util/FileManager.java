package com.jalrazo.android.aaamaps.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * This class is used to access and modify information in the local filesystem
 *
 */
public class FileManager {
	public static final String TAG = FileManager.class.getSimpleName();

	public static final String ROOTDIR = "/Android/data/";

	private String dirPath = "";

	/**
	 * Constructor must be given a path in the form of {directory/}.
	 * @param dirPathIn Name of the Directory with subdirectory definitions
	 * @throws IOException if the directory could not be created
	 */
	public FileManager(String dirPathIn) throws IOException{
		// Files are addressed as dirPath + "/" + hashed name, so dirPath is used exactly as given.
		dirPath = dirPathIn;

		if(createDirectory() == false)
		{
			throw new IOException();
		}
	}

	/**
	 * Creates directory structure if needed
	 * @return true if the directory exists afterwards
	 */
	private boolean createDirectory(){

		boolean status = false;
		File f = new File(dirPath);

		// The result of mkdirs is ignored and existence is checked again afterwards. A directory
		// created at the same moment by someone else still counts as success.
		if(!f.exists()){
			f.mkdirs();
			status = f.exists();
		}
		else
		{
			status = f.exists();
		}

		return status;
	}

	/**
	 * Return the number of files in the directory
	 * @return number of files, or 0 if the directory does not exist
	 */
	public int getCount(){
		int count = 0;

		File f = new File(dirPath);
		if(f.exists()){
			count = f.list().length;
		}
		return count;
	}

	/**
	 * Returns the size of the file
	 * @return size of the file
	 */
	public long getSize(String infilename) {
		File file = null;
		long fileSize = 0;

		if(infilename != null)
		{
			// Callers pass the logical name, and the file on disk is named by its MD5 hex. Every
			// accessor in this class must hash the name the same way.
			file = new File(dirPath+"/"+getMD5ObfuscatedFilename(infilename));
			if(file.exists()){
				fileSize = file.length();
			}
		}
		return fileSize;
	}

	/**
	 * Returns the path of the file if it exists
	 * @return file path of the file or null if it does not exist
	 */
	public String getFilePath(String infilename) {
		File file = null;
		String fileSize = null;

		if(infilename != null)
		{
			file = new File(dirPath+"/"+getMD5ObfuscatedFilename(infilename));
			if(file.exists()){
				fileSize = file.getPath();
			}
		}
		return fileSize;
	}

	/**
	 * Get the contents from a file.
	 * @param infilename Name of the file
	 * @return byte array of the file's contents
	 */
	public byte[] getData(String infilename) {
		byte[] data = null;

		if(infilename!= null)
		{
			File file = new File(dirPath+"/"+getMD5ObfuscatedFilename(infilename));
			if(file.exists()){
				try {
					FileInputStream fs = new FileInputStream(file);
					data = new byte[(int) file.length()];
					fs.read(data, 0, (int) file.length());
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
					data = null;
				}
			}
		}
		return data;
	}

	/**
	 * Get the contents from a file in the format of a Base64 String.
	 * @param infilename Name of the file
	 * @return Base64 string of the file's contents
	 */
	public String getBase64Data(String infilename) {
		String base64data = null;

		if(infilename != null)
		{
			File file = new File(dirPath+"/"+getMD5ObfuscatedFilename(infilename));
			if(file.exists()){
				try {
					FileInputStream fs = new FileInputStream(file);
					byte[] data = new byte[(int) file.length()];
					fs.read(data, 0, (int) file.length());
					fs.close();
					base64data = Base64.encodeToString(data, Base64.DEFAULT);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return base64data;
	}

	/**
	 * Append contents to a file.
	 * @param data bytes to write
	 * @param infilename Name of the file
	 */
	public boolean appendFile(byte[] data, String infilename) {
		// Starts true and is cleared on any exception or null argument. It stays true when data is
		// empty, because nothing is written then.
		boolean status = true;

		if(infilename != null && data != null)
		{
			this.createDirectory();

			File f = new File(dirPath+"/"+getMD5ObfuscatedFilename(infilename));
			try {
				// Append mode adds to an existing file instead of truncating it.
				FileOutputStream fs = new FileOutputStream(f, true);
				try {
					// Write chunks of data
					final int SIZE = 1024;
					int offset = 0;
					while (offset < data.length)
					{
						int length = (data.length - offset > SIZE) ? SIZE : (data.length - offset); 
						fs.write(data,offset,length);
						offset+=length;
					}
				} finally {
					fs.close();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				status = false;
			} catch (IOException e) {
				e.printStackTrace();
				status = false;
			}
		}
		else
		{
			status = false;
		}

		return status;
	}

	/**
	 * Write a contents into a new file or replace an existing one.
	 * @param data bytes to write
	 * @param infilename Name of the file
	 */
	public boolean putFile(byte[] data, String infilename) {
		boolean status = false;

		if(infilename != null && data != null)
		{
			this.createDirectory();

			File f = new File(dirPath+"/"+getMD5ObfuscatedFilename(infilename));
			try {
				// Without the append flag the stream truncates. Empty data therefore leaves an
				// existing file at zero length.
				FileOutputStream fs = new FileOutputStream(f);
				try {
					// Write chunks of data
					final int SIZE = 1024;
					int offset = 0;
					while (offset < data.length)
					{
						int length = (data.length - offset > SIZE) ? SIZE : (data.length - offset); 
						fs.write(data,offset,length);
						offset+=length;
					}
				} finally {
					fs.close();
				}
				status = true;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return status;
	}

	/**
	 * Decode Base64 contents and write them into a new file or replace an existing one.
	 * @param inData Base64 encoded bytes
	 * @param infilename Name of the file
	 */
	public boolean putBase64File(byte[] inData, String infilename) {
		boolean status = true;

		if(infilename != null && inData != null)
		{
			this.createDirectory();

			// Takes Base64 text as bytes and writes the decoded bytes under the hashed name.
			byte[] data = Base64.decode(inData, Base64.NO_PADDING);
			File f = new File(dirPath+"/"+getMD5ObfuscatedFilename(infilename));
			try {
				FileOutputStream fs = new FileOutputStream(f);
				try {
					// Write chunks of data
					final int SIZE = 1024;
					int offset = 0;
					while (offset < data.length)
					{
						int length = (data.length - offset > SIZE) ? SIZE : (data.length - offset); 
						fs.write(data,offset,length);
						offset+=length;
					}
				} finally {
					fs.close();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				status = false;
			} catch (IOException e) {
				e.printStackTrace();
				status = false;
			}
		}
		else
		{
			status = false;
		}
		return status;
	}

	public boolean deleteFile(String infilename) {
		boolean status = false;

		if(infilename != null)
		{
			File f = new File(dirPath+"/"+getMD5ObfuscatedFilename(infilename));
			if(f.exists()){
				status = f.delete();
			}
		}
		return status;
	}

	/**
	 * Takes a full path as it stands, with no hashing and no dirPath prefix.
	 */
	public boolean deleteFilePath(String infilenamePath) {
		boolean status = false;

		if(infilenamePath != null)
		{
			File f = new File(infilenamePath);
			if(f.exists()){
				status = f.delete();
			}
		}
		return status;
	}

	/**
	 * Delete all files in the directory.
	 * @return true if the directory is empty afterwards
	 */
	public boolean deleteAll() {
		boolean status = false;

		if(dirPath != null)
		{
			File d = new File(dirPath);
			if(d.exists()){
				String[] fnames = d.list();
				// Only direct entries are deleted. A non-empty subdirectory is not removed, so the
				// final check returns false.
				if(fnames.length > 0)
				{
					for (String fname : fnames)
					{
						if(fname != null)
						{
							File f = new File(dirPath+"/"+fname);
							f.delete();
						}
					}
				}
				if(d.list().length == 0)
					status = true;
			}
		}
		return status;
	}

	/**
	 * Delete all files in the directory based on the age of the file.
	 * @param age if file was last modified age in seconds older than age then delete the file
	 */
	public boolean deleteAll(int age)
	{
		long timenow = 0;	// in milliseconds
		long millisecondsOld = 0;
		boolean status = false;

		// The 1000L literal makes the multiply long, so large ages cannot overflow int. For
		// example, 3600 gives 3,600,000 ms.
		millisecondsOld = age * 1000L;

		if(dirPath != null)
		{
			File d = new File(dirPath);
			if(d.exists()){
				timenow = System.currentTimeMillis();

				String[] fnames = d.list();

				if(fnames.length > 0)
				{
					for (String fname : fnames)
					{
						if(fname != null)
						{
							File f = new File(dirPath+"/"+fname);
							// lastModified returns 0 for a file that is gone or unreadable, so
							// such an entry counts as old.
							if((timenow - f.lastModified()) > millisecondsOld)
							{
								f.delete();
							}
						}
					}
				}
				if(d.list().length == 0)
					status = true;
			}
		}
		return status;
	}

	/**
	 * getBytes uses the platform default charset, so the name hashes the same only under that
	 * charset.
	 */
	private String getMD5ObfuscatedFilename(final String infilename) {
		String obfilename = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(infilename.getBytes());
			final byte[] hash = digest.digest();
			final int L = hash.length;
			// An MD5 digest is 16 bytes, so the builder is sized to 32 hex characters. forDigit
			// yields lowercase, so byte 0xAB becomes "ab".
			final StringBuilder hex = new StringBuilder(L << 1);
			for (int i = 0; i < hash.length; ++i) {
				hex.append(Character.forDigit((hash[i] & 0xF0) >> 4, 16));
				hex.append(Character.forDigit((hash[i] & 0x0F), 16));
			}
			obfilename = hex.toString();
		} catch (final NoSuchAlgorithmException e1) {
			obfilename = null;
			e1.printStackTrace();
		}
		return obfilename;
	}

	/**
	 * Get UUID from os generated random id
	 */
	public String getRandomUUID() {
		return UUID.randomUUID().toString();
	}
}
