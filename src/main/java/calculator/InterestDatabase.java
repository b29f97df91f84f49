/*
 * Manages a SQLite database holding two tables. `interests` holds named rates over date ranges,
 * each with a compounding frequency. The scale table's name and columns come from
 * `LibraryInitializer`. Read methods turn cursor rows into `RateRecord` or `ScaleEntry` objects,
 * and insert methods write one object per row. Dates are stored as `yyyy-MM-dd` text through
 * `DateUtils`, so the string comparisons in the WHERE clauses follow calendar order. When the
 * stored version differs from 25, `onUpgrade` drops and rebuilds both tables, discarding their
 * rows.
 */
package calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.RateRecord;
import model.ScaleEntry;
import startup.LibraryInitializer;

public class InterestDatabase extends SQLiteOpenHelper{

	/**
	 * Raising the version number from 25 makes `onUpgrade` run on existing installs.
	 */
	public InterestDatabase(Context ctx){
		super(ctx,"interestManager",null,25);
	}
	
	/**
	 * Reads every row of `interests`; an empty table gives an empty list. Stored dates go through
	 * `DateUtils.parseDate`, which throws `ParseException` on malformed text.
	 */
	public List getAllInterests() throws ParseException{
		List records = new ArrayList();
		AppLog.logInfo("SELECT  * FROM interests");
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor c = db.rawQuery("SELECT  * FROM interests", null);
	    if(c.moveToFirst()){
	    	do{
	    		RateRecord record = new RateRecord();
	    		record.setName(c.getString(c.getColumnIndex("name")));
	    		record.setStartDate(DateUtils.parseDate(c.getString(c.getColumnIndex("start_date"))));
	    		record.setEndDate(DateUtils.parseDate(c.getString(c.getColumnIndex("end_date"))));
	    		record.setInterest(c.getFloat(c.getColumnIndex("interest")));
	    		records.add(record);
	    	}while(c.moveToNext());    	
	    }
	    c.close();
	    return records;
	}
	
	/**
	 * Finds a row for `name` whose start and end dates enclose `onDate`; the name is bound as a
	 * parameter. If several rows match, the first one the cursor returns is used. Returns null
	 * when none match.
	 */
	public RateRecord getInterest(String name,Date onDate) throws ParseException{
		String query = "SELECT  * FROM interests WHERE name=? AND '"+
		DateUtils.formatDate(onDate)+"' >= start_date AND '"+DateUtils.formatDate(onDate)+"' <= end_date";
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor c = db.rawQuery(query, new String[]{String.valueOf(name)});
	    if(c.moveToFirst()){
	    		RateRecord record = new RateRecord();
	    		record.setName(c.getString(c.getColumnIndex("name")));
	    		record.setStartDate(DateUtils.parseDate(c.getString(c.getColumnIndex("start_date"))));
	    		record.setEndDate(DateUtils.parseDate(c.getString(c.getColumnIndex("end_date"))));
	    		record.setInterest(c.getFloat(c.getColumnIndex("interest")));    		
	    		// The column name is spelled "compouned_frequency", matching the schema in
	    		// `onCreate`. Changing one spelling without the other breaks `getColumnIndex`.
	    		record.setFrequency(c.getInt(c.getColumnIndex("compouned_frequency")));    		
	    		c.close();
	    		return record;
	    }
	    c.close();
	    return null;
	}
	
	/**
	 * `getReadableDatabase` may open the database if it is not already open, just so it can be
	 * closed here.
	 */
	public void closeDatabase(){
		SQLiteDatabase db = this.getReadableDatabase();
		if(db!=null && db.isOpen()){
			db.close();
		}
	}
	
	/**
	 * Filters on `start_date` only. It returns rates that begin inside [startDate, endDate], so a
	 * rate that began before `startDate` but still covers it is left out.
	 */
	public List getInterestsInRange(String name,Date startDate,Date endDate) throws ParseException{
		String query = "SELECT * from interests WHERE name=? AND start_date >= '"+
		DateUtils.formatDate(startDate)+"' AND start_date <= '"+DateUtils.formatDate(endDate)+"'";
		Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(name)});
		List resultList = new ArrayList();
		if(cursor.moveToFirst()){
			do{
	    		RateRecord record = new RateRecord();
	    		record.setName(cursor.getString(cursor.getColumnIndex("name")));
	    		record.setStartDate(DateUtils.parseDate(cursor.getString(cursor.getColumnIndex("start_date"))));
	    		record.setEndDate(DateUtils.parseDate(cursor.getString(cursor.getColumnIndex("end_date"))));
	    		record.setInterest(cursor.getFloat(cursor.getColumnIndex("interest")));
	    		record.setFrequency(cursor.getInt(cursor.getColumnIndex("compouned_frequency")));
	    		resultList.add(record);
	    	}while(cursor.moveToNext());    			
		}
		cursor.close();
		return resultList;
		
	}
	
	/**
	 * Selects scale rows valid on `dateOnWhich` whose compound value is at most `interestRate`.
	 * Sorting by compound value in descending order makes the first row the largest qualifying
	 * one. The rate is quoted as text by `String.valueOf`, so 7.5f becomes '7.5'. Returns null
	 * when nothing qualifies.
	 */
	public ScaleEntry getCompoundRecord(Float interestRate,Date dateOnWhich) throws ParseException{
		String table = LibraryInitializer.tableName.name();
		String query = "SELECT  * FROM "+ table +
						" WHERE " + LibraryInitializer.compoundColumn.name()+ " <='" + 
						String.valueOf(interestRate) + "' AND '"+DateUtils.formatDate(dateOnWhich)+
						"' >= "+ LibraryInitializer.startDateColumn.name() + " AND '"+DateUtils.formatDate(dateOnWhich)+
						"' <= "+LibraryInitializer.endDateColumn.name() +
						" ORDER BY "+LibraryInitializer.compoundColumn.name()+ " desc";
		AppLog.logInfo(query);
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor c = db.rawQuery(query, null);
	    if(c.moveToFirst()){
	    		ScaleEntry se = new ScaleEntry();
	    		se.setValue(c.getFloat(c.getColumnIndex(LibraryInitializer.valueColumn.name())));
	    		se.setFrequency(c.getInt(c.getColumnIndex(LibraryInitializer.frequencyColumn.name())));
	    		se.setStartDate(DateUtils.parseDate(c.getString(c.getColumnIndex(LibraryInitializer.startDateColumn.name()))));
	    		se.setEndDate(DateUtils.parseDate(c.getString(c.getColumnIndex(LibraryInitializer.endDateColumn.name()))));
	    		se.setRate(c.getFloat(c.getColumnIndex(LibraryInitializer.rateColumn.name())));
	    		se.setCompound(c.getFloat(c.getColumnIndex(LibraryInitializer.compoundColumn.name())));    		
	    		// The flag is stored as an integer and read back as true only when it equals 1.
	    		se.setDoubled(c.getInt(c.getColumnIndex(LibraryInitializer.doubledColumn.name()))==1);
	    		c.close();
	    		return se;
	    }
	    c.close();
	    return null;
	}
	
	/**
	 * Returns the first scale row marked `is_doubled` whose date range covers `dateOnWhich`, or
	 * null if there is none.
	 */
	public ScaleEntry getDoubledRecord(Date dateOnWhich) throws ParseException{
		String table = LibraryInitializer.tableName.name();		
		String query = "SELECT  * FROM "+ table +
						" WHERE is_doubled='1'" + 
						" AND '"+DateUtils.formatDate(dateOnWhich)+
						"' >= "+ LibraryInitializer.startDateColumn.name() + " AND '"+DateUtils.formatDate(dateOnWhich)+
						"' <= "+LibraryInitializer.endDateColumn.name();
		SQLiteDatabase db = this.getReadableDatabase();
	    Cursor c = db.rawQuery(query, null);
	    if(c.moveToFirst()){
	    		ScaleEntry se = new ScaleEntry();
	    		se.setValue(c.getFloat(c.getColumnIndex(LibraryInitializer.valueColumn.name())));
	    		se.setFrequency(c.getInt(c.getColumnIndex(LibraryInitializer.frequencyColumn.name())));
	    		se.setStartDate(DateUtils.parseDate(c.getString(c.getColumnIndex(LibraryInitializer.startDateColumn.name()))));
	    		se.setEndDate(DateUtils.parseDate(c.getString(c.getColumnIndex(LibraryInitializer.endDateColumn.name()))));
	    		se.setRate(c.getFloat(c.getColumnIndex(LibraryInitializer.rateColumn.name())));
	    		se.setCompound(c.getFloat(c.getColumnIndex(LibraryInitializer.compoundColumn.name())));    		
	    		se.setDoubled(c.getInt(c.getColumnIndex(LibraryInitializer.doubledColumn.name()))==1);
	    		c.close();
	    		return se;
	    }
	    c.close();
	    return null;
	}
	
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String query = "CREATE TABLE interests" +  "(" + 
						"id INTEGER PRIMARY KEY AUTOINCREMENT," +
						"name INT," +
						"start_date DATE," +
						"end_date DATE," + 
						"interest FLOAT," +
						"compouned_frequency INT," +
						"created_at DATETIME" +	
						")";
		
		// Creates `interests` first, then the scale table from SQL built by `LibraryInitializer`.
		db.execSQL(query);
		db.execSQL(LibraryInitializer.createTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops both tables whatever the old and new versions are, then recreates them empty.
		db.execSQL("DROP TABLE IF EXISTS interests");
		db.execSQL("DROP TABLE IF EXISTS " + LibraryInitializer.tableName.name());
		onCreate(db);
	}
	
	public int getRecordCount() {
	    String query = "SELECT  count(*) FROM " + LibraryInitializer.tableName.name();
	    SQLiteDatabase db = this.getReadableDatabase();
	    Cursor cursor = db.rawQuery(query, null);
	    int num = 0;
        // `count(*)` yields exactly one row, so `num` takes that row's count. `num` stays 0 only
        // when the cursor is empty.
        if(cursor!=null && cursor.getCount()!=0){       	            
      	    cursor.moveToFirst();
      	    num = cursor.getInt(0);
      	    
        }
	    cursor.close();
	    // Closes the shared database after counting. Later calls reopen it through the helper.
	    db.close();
	    return num;
	}
	
	/**
	 * Stamps `created_at` with today's date. Returns the new row id, or −1 if SQLite rejects the
	 * insert.
	 */
	public long insertInterest(RateRecord ir){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name",ir.getName());
		values.put("interest",ir.getInterest());
		values.put("created_at",DateUtils.getCurrentDate());
		values.put("start_date",DateUtils.formatDate(ir.getStartDate()));
		values.put("end_date",DateUtils.formatDate(ir.getEndDate()));
		values.put("compouned_frequency",ir.getFrequency());
		long rowId = db.insert("interests",null,values);
		return rowId;
	}
	
	public long insertRecord(ScaleEntry se){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(LibraryInitializer.frequencyColumn.name(), se.getFrequency());
		values.put(LibraryInitializer.startDateColumn.name(), DateUtils.formatDate(se.getStartDate()));
		values.put(LibraryInitializer.endDateColumn.name(), DateUtils.formatDate(se.getEndDate()));
		values.put(LibraryInitializer.createdAtColumn.name(), DateUtils.getCurrentDate());
		values.put(LibraryInitializer.rateColumn.name(), se.getRate());
		values.put(LibraryInitializer.compoundColumn.name(),se.getCompound());
		values.put(LibraryInitializer.valueColumn.name(),se.getValue());
		// The boolean is stored as 1 or 0, which `getCompoundRecord` and `getDoubledRecord` read
		// back by comparing with 1.
		values.put(LibraryInitializer.doubledColumn.name(),se.isDoubled());
		long rowId = db.insert(LibraryInitializer.tableName.name(), null, values);
		return rowId;
	}
	
}
