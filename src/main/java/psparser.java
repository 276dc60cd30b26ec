public class psparser {
	int values[];
	String sValue;

	public psparser() {
		values=new int[5];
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
			values[i++]=Integer.parseInt(item);
		}
	}

	/**
	 * The first item is a name and the rest are ints. For example, "medikit,3,4" gives sValue
	 * "medikit" and values {3,4,0,0,0}.
	 */
	public void recupStringPoint(String st) {
		String item;
		int i=0;
		
		for(i=0;i<5;i++){
			values[i]=0;
		}
		sValue="";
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
			if(sValue==""){
				sValue=item.trim();
			}
			else
				values[i++]=Integer.parseInt(item);
		}
	}

}
