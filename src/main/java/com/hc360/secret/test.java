/*
 * Timing harness: a static block loads a key from a local file into a 635-byte buffer, ignoring
 * any failure, and main calls run in a loop, sleeping 10 ms and requesting GC whenever the index
 * is a multiple of ten.
 */
package com.hc360.secret;

import java.io.FileInputStream;

public class test{
	
	static long time = 0;
	static long success = 0;
	static String value = "2347.6";
	public  static byte[] key = null;
	
	static{
		try{
			FileInputStream fis = new FileInputStream("D:\\key.txt");
			key = new byte[635];
			fis.read(key);
			fis.close();
		}
		catch(Exception e)
		{}
	}
	
	public static void main(String[] args) throws Exception{
		
		for(int i = 0 ;i<1;i++){
			run(i+1);
			try{
				Thread.sleep(10);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(i %10 ==0)
			{
				System.gc();
				System.out.println("gc");
			}
		}
	}
	public static void run(long i) throws Exception{
		
		long start = System.nanoTime();
		try{
        	String data = "Mac数据";
        	success++;
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
		long end = System.nanoTime();
		// Divides nanoseconds by 10000, so the running total is in 10-microsecond units; time/i on
		// the next line is the average per call, with i starting at 1.
		time = time + ((end - start)/10000);
		System.out.println(success+"-"+(time/i));
	}
	

}
