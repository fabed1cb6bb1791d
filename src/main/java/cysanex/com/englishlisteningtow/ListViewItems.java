/*
 * Plain holder for one list row: an int image value (ten_anh) and several string fields, read and
 * written through getters and setters that do no checking.
 */
package cysanex.com.englishlisteningtow;

public class ListViewItems {
	private int ten_anh;
	private String tieu_de;
	private String audio,question,note;
	/**
	 * All four are Strings, so any numeric use of vote or row_id needs parsing by the caller.
	 */
	private String vote,thich,sua_doi,row_id;
	
	public String getRow_id() {
		return row_id;
	}

	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}

	/**
	 * Leaves every field at its default: 0 for ten_anh and null for each string.
	 */
	public ListViewItems()
	{
		
	}
	
	/**
	 * Sets only ten_anh, tieu_de and thich; audio, question, note, vote, sua_doi and row_id stay
	 * null until their setters run.
	 */
	public ListViewItems(int ten_anh,String tieu_de, String thich)
	{
		this.ten_anh = ten_anh;
		this.tieu_de = tieu_de;
		this.thich = thich;
				
	}

	public int getTen_anh() {
		return ten_anh;
	}

	public void setTen_anh(int ten_anh) {
		this.ten_anh = ten_anh;
	}

	public String getTieu_de() {
		return tieu_de;
	}

	public void setTieu_de(String tieu_de) {
		this.tieu_de = tieu_de;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getVote() {
		return vote;
	}

	public void setVote(String vote) {
		this.vote = vote;
	}

	public String getThich() {
		return thich;
	}

	public void setThich(String thich) {
		this.thich = thich;
	}

	public String getSua_doi() {
		return sua_doi;
	}

	public void setSua_doi(String sua_doi) {
		this.sua_doi = sua_doi;
	}

	

	
}
