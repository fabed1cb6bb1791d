/*
 * Rewrites an audio link by replacing every occurrence of one fixed URL prefix with another; null
 * or empty input returns an empty string.
 */
package cysanex.com.englishlisteningtow;

public class Doi_Link_Google {
	private String link_driver ="https://googledrive.com/host/0B6L-rzyfKLV8LTRZNXYxcmZrY0U/";
	private String link_cu="http://www.talkenglish.com/Audio/";
	
	public Doi_Link_Google()
	{
		
	}
	public String chuyen_link(String link_in)
    { String link_out="";
    	if(link_in!=null && !link_in.isEmpty())
    	{
    		 link_out  = link_in.replace(link_cu, link_driver);
    	}
		return link_out;
    	
    }
}
