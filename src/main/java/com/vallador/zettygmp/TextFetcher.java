package com.vallador.zettygmp;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL's body as text.
 */
public final class TextFetcher {

	boolean enabled; // 사용 가능 여부
	final String sourceName = "DaumEnDic";//웹 출처
	/**
	 * Static, so changing it affects every later read.
	 */
	static String charset = "UTF-8";

	public TextFetcher(){
		enabled = true;
	}
	
	/**
     * 입력 스트림으로부터 데이터를 읽고, 스트링으로 반환한다.
     * @param stream 읽어들일 스트림
     * @return 스트림으로부터 읽어들인 데이터
     */
	private static String readStream(InputStream stream){
		
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(stream, charset));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		String line;
		StringBuilder total = new StringBuilder();
		
		try{
			// readLine strips line endings and each line gets "\n" back, so CR LF becomes "\n" and
			// a non-empty result ends with "\n".
			while( (line = reader.readLine()) != null ){
				total.append(line + "\n");
			}
		} catch ( IOException e ){
			e.printStackTrace();
			// A body cut off partway is no result.
			return null;
		} finally {
			// The stream is closed here, so the caller's close afterwards is a second close.
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return total.toString();
	}
	
	/**
     * URL의 문서를 읽고, 스트링으로 반환한다.
     * @param urlString 읽어들일 URL
     * @return URL로부터 읽어들인 문서
     */
	public static String fetchText(String urlString){
	
		InputStream stream = null;
		// Returns null on any failure, including a malformed URL or a connection error.
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn;
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			stream = new BufferedInputStream(conn.getInputStream());
			
			
			//리턴값 저장
			String value = readStream(stream);
			stream.close();
			return value;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

}
