package dormerix.board;

import dormerix.system.RecordStore;

import java.io.DataInputStream;

/**
 * Career persistence. Nothing is read or written beyond opening, flushing and closing the
 * UserCareer record.
 */
public final class SaveManager {


	private static boolean storageReady = false;

	public static void init() {
	}

	/**
	 * Loads all records
	 */
	public static void loadCareer()
	{
		DataInputStream is;
		// Set before the open attempt, so saveCareer works even when no record could be read.
		storageReady = true;

		// Open the record; give up if it cannot be opened
		RecordStore rs = RecordStore.open("UserCareer");
		if (rs == null) return;

		try {
			if ((is = rs.openInputStream()) != null) {
				is.available();
			}

			rs.close();
		} 
		catch(Exception e) {
			return;
		}
	} 

	/**
	 * Saves all records
	 */
	public static void saveCareer()
	{	
		RecordStore rs;
		
		// Saving is skipped until loadCareer has run once.
		if (!storageReady) { return; }

		if ((rs = RecordStore.openWrite("UserCareer")) == null) return;

		try {
			
			rs.flush();

			rs.close();
		} 
		catch(Exception e) {
			return;
		}
	}
	
	

}
