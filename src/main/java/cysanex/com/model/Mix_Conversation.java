/*
 * Holds one 'trans' row of a lesson. DatabaseHandler_Mix.get_tran_mix builds one per matching row
 * and returns them in a list. Every field except row_id has been through giai_ma. row_id is the
 * row's own key column, the same one set_thich and set_vote match on. The getters and setters do
 * no checks.
 */
package cysanex.com.model;

public class Mix_Conversation 
{
	private String row_id; private String name_tran; private String link_image_tran; private String link_image_tran2;
	private String name_image_tran; private String text_tran;
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}
	public String getName_tran() {
		return name_tran;
	}
	public void setName_tran(String name_tran) {
		this.name_tran = name_tran;
	}
	public String getLink_image_tran() {
		return link_image_tran;
	}
	public void setLink_image_tran(String link_image_tran) {
		this.link_image_tran = link_image_tran;
	}
	public String getLink_image_tran2() {
		return link_image_tran2;
	}
	public void setLink_image_tran2(String link_image_tran2) {
		this.link_image_tran2 = link_image_tran2;
	}
	public String getName_image_tran() {
		return name_image_tran;
	}
	public void setName_image_tran(String name_image_tran) {
		this.name_image_tran = name_image_tran;
	}
	public String getText_tran() {
		return text_tran;
	}
	public void setText_tran(String text_tran) {
		this.text_tran = text_tran;
	}
	
}
