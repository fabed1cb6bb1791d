/*
 * Holds one 'ch_tow' row as filled by DatabaseHandler_Mix.get_ch_tow_mix. Only cau_hoi_trac_nghiem
 * has been through giai_ma; the other three fields hold the stored column text. All four stay null
 * when no row matched the id.
 */
package cysanex.com.model;

public class Mix_Ch_Tow
{
	private String row_id; private String tieu_de_trac_nghiem; private String cau_hoi_trac_nghiem; private String tra_loi_trac_nghiem;
	public String getRow_id() {
		return row_id;
	}
	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}
	public String getTieu_de_trac_nghiem() {
		return tieu_de_trac_nghiem;
	}
	public void setTieu_de_trac_nghiem(String tieu_de_trac_nghiem) {
		this.tieu_de_trac_nghiem = tieu_de_trac_nghiem;
	}
	public String getCau_hoi_trac_nghiem() {
		return cau_hoi_trac_nghiem;
	}
	public void setCau_hoi_trac_nghiem(String cau_hoi_trac_nghiem) {
		this.cau_hoi_trac_nghiem = cau_hoi_trac_nghiem;
	}
	public String getTra_loi_trac_nghiem() {
		return tra_loi_trac_nghiem;
	}
	public void setTra_loi_trac_nghiem(String tra_loi_trac_nghiem) {
		this.tra_loi_trac_nghiem = tra_loi_trac_nghiem;
	}
	
	
}
