/*
 * Loads the bundled asset named face, decodes it as UTF-8 and returns its lines in file order; an
 * empty asset gives an empty list.
 */
package cn.evvarix.family.bbs.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	public static List<String> getEmojiFile(Context context){
		InputStream in = null;
		try {
			List<String> list = new ArrayList<String>();
			in = context.getResources().getAssets().open("face");
			BufferedReader br = new BufferedReader(new InputStreamReader(in,"UTF-8"));
			String str = null;
			while( (str = br.readLine()) != null ){
				list.add(str);
			}
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when opening or reading failed, so callers get null instead of a partial
		// list.
		return null;
	}
}
