/*
 * Holds one 'note' row of a lesson, built once per matching row by
 * DatabaseHandler_Mix.get_note_mix. row_id and title_note keep the stored text. The two audio
 * links, the audio name, the note text and both link_anh fields have been through giai_ma. Fields
 * start null and change only through the setters, which do no checks.
 */
package cysanex.com.model;

public class Mix_Note 
{ private String row_id; private String title_note; private String link_audio_note; private String link_audio_note2; 
private String name_audio_note; private String text_note; private String link_anh_note; private String link_anh_note2;
public String getLink_anh_note() {
	return link_anh_note;
}
public void setLink_anh_note(String link_anh_note) {
	this.link_anh_note = link_anh_note;
}
public String getLink_anh_note2() {
	return link_anh_note2;
}
public void setLink_anh_note2(String link_anh_note2) {
	this.link_anh_note2 = link_anh_note2;
}
public String getName_audio_note() {
	return name_audio_note;
}
public void setName_audio_note(String name_audio_note) {
	this.name_audio_note = name_audio_note;
}
public String getRow_id() {
	return row_id;
}
public void setRow_id(String row_id) {
	this.row_id = row_id;
}
public String getTitle_note() {
	return title_note;
}
public void setTitle_note(String title_note) {
	this.title_note = title_note;
}
public String getLink_audio_note() {
	return link_audio_note;
}
public void setLink_audio_note(String link_audio_note) {
	this.link_audio_note = link_audio_note;
}
public String getLink_audio_note2() {
	return link_audio_note2;
}
public void setLink_audio_note2(String link_audio_note2) {
	this.link_audio_note2 = link_audio_note2;
}
public String getText_note() {
	return text_note;
}
public void setText_note(String text_note) {
	this.text_note = text_note;
}
}
