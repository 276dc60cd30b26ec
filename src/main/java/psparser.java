public class psparser {
	int pint[];
	String pstring;

	public psparser() {
		pint=new int[5];
	}

	/**
	 * Values are filled from index 0 and not cleared first. More than five items throws.
	 */
	public void recupPoint(String st) {
		String item;
		int i=0;
		
		while(st.length()>0) {
			int endofItem;
			endofItem=st.indexOf(',');
			if(endofItem==-1) {
				item=st;
				st="";
			}
			else {
				item=st.substring(0,endofItem);
				st=st.substring(endofItem+1);
			}
			pint[i++]=Integer.parseInt(item);
		}
	}

	/**
	 * The first item is a name and the rest are ints. For example, "medikit,3,4" gives pstring
	 * "medikit" and pint {3,4,0,0,0}.
	 */
	public void recupStringPoint(String st) {
		String item;
		int i=0;
		
		for(i=0;i<5;i++){
			pint[i]=0;
		}
		pstring="";
		i=0;
		while(st.length()>0) {
			int endofItem;
			endofItem=st.indexOf(',');
			if(endofItem==-1) {
				item=st;
				st="";
			}
			else {
				item=st.substring(0,endofItem);
				st=st.substring(endofItem+1);
			}
			if(pstring==""){
				pstring=item.trim();
			}
			else
				pint[i++]=Integer.parseInt(item);
		}
	}

}
