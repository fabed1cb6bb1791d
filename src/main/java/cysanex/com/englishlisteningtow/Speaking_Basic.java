/*
 * Carries one speaking_basic row as a title, content text, audio link and numeric content id;
 * values go in through the setters only, as the class has no getters.
 */
package cysanex.com.englishlisteningtow;

/**
 * One row of the speaking_basic table, filled by DatabaseHandler_Speaking_Basic_MaHoa.
 */
public class Speaking_Basic {
	private String title, content, link_audio;
	private int id_content;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setId_content(int id_content) {
		this.id_content = id_content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLink_audio(String link_audio) {
		this.link_audio = link_audio;
	}
}
