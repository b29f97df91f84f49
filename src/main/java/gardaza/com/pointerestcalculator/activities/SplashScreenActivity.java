/*
 * Shows a layout, fills an empty local interest store with fixed rate and scale tables, and after
 * a one-second pause opens PostOfficeActivity and finishes itself. onCreate runs the steps in a
 * set order on the main thread: library setup, opening InterestDatabase, a check that calls
 * seedRateTables only when getAllInterests returns an empty list, closeDatabase, and finally a
 * background thread that waits and then switches screens. seedRateTables shares the database field
 * with onCreate and needs it open, so it can only run between the constructor call and
 * closeDatabase. Seeding writes RateRecord rows per code through insertInterest, then writes
 * ScaleEntry rows through insertRecord only if getRecordCount is not positive.
 */
package gardaza.com.pointerestcalculator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;

import calculator.DateUtils;

import calculator.InterestDatabase;

import gardaza.com.pointerestcalculator.R;

import model.RateRecord;
import model.ScaleEntry;

/**
 * All work happens in onCreate. The only state kept is the database handle, and it is used only
 * until closeDatabase at the end of the seed step. Nothing here reads it after that point.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Package-private handle created in onCreate and read by seedRateTables. seedRateTables has no
     * parameters and relies on this field already being set, so calling it before the constructor
     * call in onCreate would dereference null.
     */
    InterestDatabase database;

    /**
     * The seed runs synchronously before the timer thread is created. The one-second delay
     * therefore starts only after every insert has finished, and a first launch that seeds the
     * tables keeps this screen for longer than later launches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompatActivity requires super.onCreate before setContentView and before any other use
        // of the activity's window.
        super.onCreate(savedInstanceState);
        // The layout is set here but is drawn only after onCreate returns. On a first launch that
        // is after all the inserts below have completed.
        setContentView(R.layout.activity_splash_screen);
        // Called once per onCreate, ahead of any database work, so whatever it sets up is in place
        // before InterestDatabase is constructed.
        startup.LibraryInitializer.initialize();
        // The application context is passed rather than the activity, so the database object holds
        // no reference to this short-lived activity.
        database = new InterestDatabase(getApplicationContext());
        database.getRecordCount();
        // The try covers only the emptiness check and the seed. A ParseException from
        // seedRateTables skips the inserts after the failing call, but control still reaches
        // closeDatabase and the timer.
        try {
                // Seeding happens only when the list has zero entries. Once getAllInterests
                // returns any rows, the whole seed is skipped, including the scale entries inside
                // seedRateTables. A store that holds only some of the rows is therefore never
                // topped up.
                if (database.getAllInterests().size()==0)
                    seedRateTables();
        } catch (ParseException e) {
            // A seed failure is only printed. The user still moves on to PostOfficeActivity after
            // the pause, with whatever rows were written before the failure.
            e.printStackTrace();
        }
        // Runs on every launch, whether or not seeding happened. It runs before the timer thread
        // exists, and the thread never touches the database.
        database.closeDatabase();
        // An anonymous Thread subclass does the waiting off the main thread, so onCreate can
        // return and the layout can be drawn during the pause.
        Thread timer= new Thread(){
            // run executes on the timer thread, and every step in it happens after timer.start in
            // onCreate.
            @Override
            public void run() {
                try {
                    // sleep is Thread.sleep, inherited by the anonymous subclass. 1000 ms gives a
                    // one-second pause, counted from when the thread starts rather than from when
                    // the activity was created.
                    sleep(1000);
                    // The qualified SplashScreenActivity.this is required here. A plain this
                    // inside the anonymous class refers to the Thread, which is not a Context.
                    Intent intent= new Intent(SplashScreenActivity.this,PostOfficeActivity.class);
                    // Called from the timer thread once the pause has finished. It is reached only
                    // if sleep returned normally.
                    startActivity(intent);
                } catch (InterruptedException e) {
                    // If the thread is interrupted during the pause, the trace is printed and no
                    // Intent is sent, so PostOfficeActivity is not opened on that path.
                    e.printStackTrace();
                }
                finally {
                    // The finally block runs on both paths, so this screen finishes whether or not
                    // the next activity was started. A finished activity is removed from the back
                    // stack, so pressing back in PostOfficeActivity does not return here.
                    finish();
                }
            }
        };
        // start returns at once, so onCreate completes without waiting for the pause.
        timer.start();
    }

    /**
     * Writes one RateRecord per row, in source order, starting with a single SB row spanning
     * (1,4,2012) to (31,3,2099). makeDate takes day, month, year: (31,3,2099) only fits that
     * order, since 31 cannot be a month. Nothing here checks for existing rate rows; the
     * empty-list test in onCreate is the only guard against inserting them twice. A ParseException
     * propagates straight out to onCreate, leaving every later row unwritten.
     */
    void seedRateTables() throws ParseException {
                //insert interestrecords
                database.insertInterest(new RateRecord("SB",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2099),4.0f));
                // The RD rows are continuous from (1,4,1970) to (31,3,2099): each start is the day
                // after the previous end, for example (14,1,1971) followed by (15,1,1971). The
                // first seven rows pass a fifth int (1, 1, 1, 1, 2, 2, 4). From (1,4,1991) onward
                // the four-argument constructor is used.
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,1970),
                                DateUtils.makeDate(14,1,1971),6.25f,1));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(15,1,1971),
                        DateUtils.makeDate(31,3,1974),6.75f,1));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,1974),
                        DateUtils.makeDate(22,7,1974),7.25f,1));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(23,7,1974),
                        DateUtils.makeDate(30,9,1979),9.25f,1));
                // The fifth argument changes from 1 to 2 at this row while the span stays
                // contiguous with the one before, which ends at (30,9,1979).
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,10,1979),
                        DateUtils.makeDate(28,2,1983),10.5f,2));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,3,1983),
                        DateUtils.makeDate(31,3,1987),11.5f,2));
                // Last RD row with a fifth argument, here 4. It covers (1,4,1987) to (31,3,1991).
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,1987),
                        DateUtils.makeDate(31,3,1991),11.0f,4));
                // First RD row built with the four-argument constructor. It starts the day after
                // the previous row's (31,3,1991) end.
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,1991),
                        DateUtils.makeDate(30,9,1991),11.5f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,10,1991),
                        DateUtils.makeDate(1,9,1993),13.5f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(2,9,1993),
                        DateUtils.makeDate(31,12,1998),12.5f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,1,1999),
                        DateUtils.makeDate(14,1,2000),11.5f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(15,1,2000),
                        DateUtils.makeDate(28,2,2001),10.5f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,3,2001),
                        DateUtils.makeDate(28,2,2002),9.0f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,3,2002),
                        DateUtils.makeDate(28,2,2003),8.5f));
                // A single RD row covers (1,3,2003) through (30,11,2011) at 7.5f. Those two dates
                // also bound rows of 1TD, 2TD, 3TD, 5TD, MIS, SCSS, KVP and NSC, though PPF's row
                // in that range starts at (1,3,2001).
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,3,2003),
                        DateUtils.makeDate(30,11,2011),7.5f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,12,2011),
                        DateUtils.makeDate(31,3,2012),8.0f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2013),8.4f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,2013),
                        DateUtils.makeDate(31,3,2014),8.3f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,2014),
                        DateUtils.makeDate(31,3,2016),8.4f));
                // From (1,4,2016) the RD rows change at quarter or half-year boundaries, for
                // example (30,9,2016) followed by (1,10,2016).
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),7.4f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),7.3f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),7.2f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),7.1f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),6.9f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),7.3f));
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),7.2f));
                // Every code's last row in this method ends at (31,3,2099), so any date from the
                // row's start up to that day falls inside some row of the code.
                database.insertInterest(new RateRecord("RD",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(31,3,2099),5.8f));

                // 1TD starts at (1,3,1978) and stays contiguous to (31,3,2099). Its first six rows
                // pass a fifth argument of 2, and from (24,4,1992) the four-argument form is used.
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,3,1978),
                        DateUtils.makeDate(30,9,1979),7.0f,2));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,10,1979),
                        DateUtils.makeDate(1,3,1981),8.0f,2));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(2,3,1981),
                        DateUtils.makeDate(31,3,1982),8.5f,2));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,4,1982),
                        DateUtils.makeDate(9,5,1985),9.0f,2));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(10,5,1985),
                        DateUtils.makeDate(30,9,1991),9.5f,2));
                // Last 1TD row with the fifth argument. It ends at (23,4,1992), the same day the
                // corresponding 2TD, 3TD and 5TD rows with a fifth argument end.
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,10,1991),
                        DateUtils.makeDate(23,4,1992),10.0f,2));
                // First 1TD row without a fifth argument. Its start, (24,4,1992), is also where
                // MIS moves to its second row.
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(24,4,1992),
                        DateUtils.makeDate(1,9,1993),12.0f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(2,9,1993),
                        DateUtils.makeDate(31,12,1998),10.5f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,1,1999),
                        DateUtils.makeDate(14,1,2000),9.0f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(15,1,2000),
                        DateUtils.makeDate(28,2,2001),8.0f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,3,2001),
                        DateUtils.makeDate(28,2,2002),7.5f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,3,2002),
                        DateUtils.makeDate(28,2,2003),7.25f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,3,2003),
                        DateUtils.makeDate(30,11,2011),6.25f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,12,2011),
                        DateUtils.makeDate(31,3,2012),7.7f));
                // One 1TD row spans two years, (1,4,2012) to (31,3,2014), where RD, 2TD and 3TD
                // each have a split at (1,4,2013).
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2014),8.2f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,4,2014),
                        DateUtils.makeDate(31,3,2016),8.4f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),7.1f));
                // Together with the next row, this carries 7.0f over (1,10,2016) to (31,3,2017).
                // The two rows hold the same float, so a 1TD row count does not equal the number
                // of distinct values.
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,12,2016),7.0f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,1,2017),
                        DateUtils.makeDate(31,3,2017),7.0f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),6.9f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),6.8f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),6.6f));
                // 1TD splits at (31,12,2018) and (1,1,2019), dates where RD, 2TD and 5TD have no
                // boundary.
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(31,12,2018),6.9f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,1,2019),
                        DateUtils.makeDate(30,6,2019),7.0f));
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),6.9f));
                // Unlike 2TD and 3TD, 1TD has no split at (1,10,2022); this row runs at 5.5f to
                // the common end date.
                database.insertInterest(new RateRecord("1TD",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(31,3,2099),5.5f));

                // 2TD has the same start, (1,3,1978), as 1TD. Its first eight rows pass a fifth
                // argument of 2, two more than 1TD, because of extra splits at (28,2,1983) and
                // (31,3,1987).
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,3,1978),
                        DateUtils.makeDate(30,9,1979),7.5f,2));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,10,1979),
                        DateUtils.makeDate(1,3,1981),8.5f,2));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(2,3,1981),
                        DateUtils.makeDate(31,3,1982),9.5f,2));
                // This row and the next both carry 9.75f, split at (28,2,1983) to (1,3,1983) with
                // the same fifth argument. The next pair, ending (31,3,1987) and starting
                // (1,4,1987), repeats 10.0f the same way.
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,4,1982),
                        DateUtils.makeDate(28,2,1983),9.75f,2));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,3,1983),
                        DateUtils.makeDate(9,5,1985),9.75f,2));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(10,5,1985),
                        DateUtils.makeDate(31,3,1987),10.0f,2));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,4,1987),
                        DateUtils.makeDate(30,9,1991),10.0f,2));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,10,1991),
                        DateUtils.makeDate(23,4,1992),11.0f,2));
                // First 2TD row without a fifth argument, starting at (24,4,1992) like the
                // matching 1TD row.
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(24,4,1992),
                        DateUtils.makeDate(1,9,1993),12.0f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(2,9,1993),
                        DateUtils.makeDate(31,12,1998),11.0f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,1,1999),
                        DateUtils.makeDate(14,1,2000),10.0f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(15,1,2000),
                        DateUtils.makeDate(28,2,2001),9.0f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,3,2001),
                        DateUtils.makeDate(28,2,2002),8.0f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,3,2002),
                        DateUtils.makeDate(28,2,2003),7.5f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,3,2003),
                        DateUtils.makeDate(30,11,2011),6.5f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,12,2011),
                        DateUtils.makeDate(31,3,2012),7.8f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2013),8.3f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,4,2013),
                        DateUtils.makeDate(31,3,2014),8.2f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,4,2014),
                        DateUtils.makeDate(31,3,2016),8.4f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),7.2f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),7.1f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),7.0f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),6.9f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),6.7f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),7.0f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),6.9f));
                // 2TD splits its final span at (30,9,2022) to (1,10,2022), changing from 5.5f to
                // 5.7f, so it ends with one more row than 1TD.
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(30,9,2022),5.5f));
                database.insertInterest(new RateRecord("2TD",DateUtils.makeDate(1,10,2022),
                        DateUtils.makeDate(31,3,2099),5.7f));

                // 3TD passes 2 in its first five rows. The third row alone covers (2,3,1981) to
                // (31,3,1991), where 2TD has several rows.
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,3,1978),
                        DateUtils.makeDate(30,9,1979),8.0f,2));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,10,1979),
                        DateUtils.makeDate(1,3,1981),9.0f,2));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(2,3,1981),
                        DateUtils.makeDate(31,3,1991),10.5f,2));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,4,1991),
                        DateUtils.makeDate(30,9,1991),11.0f,2));
                // This row and the next both hold 13.0f. The only differences are the date split
                // at (23,4,1992) to (24,4,1992) and the presence of the fifth argument.
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,10,1991),
                        DateUtils.makeDate(23,4,1992),13.0f,2));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(24,4,1992),
                        DateUtils.makeDate(1,9,1993),13.0f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(2,9,1993),
                        DateUtils.makeDate(31,12,1998),12.0f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,1,1999),
                        DateUtils.makeDate(14,1,2000),11.0f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(15,1,2000),
                        DateUtils.makeDate(28,2,2001),10.0f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,3,2001),
                        DateUtils.makeDate(28,2,2002),9.0f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,3,2002),
                        DateUtils.makeDate(28,2,2003),8.25f));
                // The 3TD span (1,3,2003) to (30,11,2011) carries 7.25f, between the 2TD value
                // 6.5f and the RD value 7.5f for the same dates.
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,3,2003),
                        DateUtils.makeDate(30,11,2011),7.25f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,12,2011),
                        DateUtils.makeDate(31,3,2012),8.0f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2013),8.4f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,4,2013),
                        DateUtils.makeDate(31,3,2014),8.2f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,4,2014),
                        DateUtils.makeDate(31,3,2016),8.4f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),7.4f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),7.3f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),7.2f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),7.1f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),6.9f));
                // Like 1TD, 3TD has a boundary at (31,12,2018) to (1,1,2019), giving it two rows
                // where 2TD and 5TD have one.
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(31,12,2018),7.2f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,1,2019),
                        DateUtils.makeDate(30,6,2019),7.0f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),6.9f));
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(30,9,2022),5.5f));
                // As with 2TD, the final 3TD span starts at (1,10,2022); the row before it ends at
                // (30,9,2022).
                database.insertInterest(new RateRecord("3TD",DateUtils.makeDate(1,10,2022),
                        DateUtils.makeDate(31,3,2099),5.8f));

                // 5TD passes 2 in its first six rows, from (1,3,1978) up to (23,4,1992), and then
                // switches to the four-argument form.
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,3,1978),
                        DateUtils.makeDate(30,9,1979),10.0f,2));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,10,1979),
                        DateUtils.makeDate(28,2,1983),10.5f,2));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,3,1983),
                        DateUtils.makeDate(31,3,1987),11.5f,2));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,4,1987),
                        DateUtils.makeDate(31,3,1991),11.0f,2));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,4,1991),
                        DateUtils.makeDate(30,9,1991),11.5f,2));
                // This row and the next both hold 13.5f across the (23,4,1992) to (24,4,1992)
                // split, which again only changes the fifth argument.
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,10,1991),
                        DateUtils.makeDate(23,4,1992),13.5f,2));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(24,4,1992),
                        DateUtils.makeDate(1,9,1993),13.5f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(2,9,1993),
                        DateUtils.makeDate(31,12,1998),12.5f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,1,1999),
                        DateUtils.makeDate(14,1,2000),11.5f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(15,1,2000),
                        DateUtils.makeDate(28,2,2001),10.5f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,3,2001),
                        DateUtils.makeDate(28,2,2002),9.0f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,3,2002),
                        DateUtils.makeDate(28,2,2003),8.5f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,3,2003),
                        DateUtils.makeDate(30,11,2011),7.5f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,12,2011),
                        DateUtils.makeDate(31,3,2012),8.3f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2013),8.5f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,4,2013),
                        DateUtils.makeDate(31,3,2014),8.4f));
                // From (1,4,2014) to (31,3,2016) one 5TD row covers two years, matching the 1TD,
                // 2TD, 3TD and RD rows for those dates.
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,4,2014),
                        DateUtils.makeDate(31,3,2016),8.5f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),7.9f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),7.8f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),7.7f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),7.6f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),7.4f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),7.8f));
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),7.7f));
                // 5TD has no split at (1,10,2022); this row carries 6.7f to (31,3,2099).
                database.insertInterest(new RateRecord("5TD",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(31,3,2099),6.7f));

                // MIS begins at (15,8,1987), later than the term codes, and uses only the
                // four-argument constructor. Its first row ends at (23,4,1992), the boundary where
                // the term codes stop passing a fifth argument.
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(15,8,1987),
                        DateUtils.makeDate(23,4,1992),12.0f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(24,4,1992),
                        DateUtils.makeDate(1,9,1993),14.0f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(2,9,1993),
                        DateUtils.makeDate(31,12,1998),13.0f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,1,1999),
                        DateUtils.makeDate(14,1,2000),12.0f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(15,1,2000),
                        DateUtils.makeDate(28,2,2001),11.0f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,3,2001),
                        DateUtils.makeDate(28,2,2002),9.5f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,3,2002),
                        DateUtils.makeDate(28,2,2003),9.0f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,3,2003),
                        DateUtils.makeDate(30,11,2011),8.0f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,12,2011),
                        DateUtils.makeDate(31,3,2012),8.2f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2013),8.5f));
                // One MIS row spans (1,4,2013) to (31,3,2016), where RD and the term codes each
                // have a split at (1,4,2014).
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,4,2013),
                        DateUtils.makeDate(31,3,2016),8.4f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),7.8f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),7.7f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),7.6f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),7.5f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),7.3f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),7.7f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),7.6f));
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(30,9,2022),6.6f));
                // MIS, like 2TD, 3TD, SCSS and KVP, has a last row starting at (1,10,2022).
                database.insertInterest(new RateRecord("MIS",DateUtils.makeDate(1,10,2022),
                        DateUtils.makeDate(31,3,2099),6.7f));

                // PPF starts at (1,4,1980). Its early rows change at 1 April boundaries:
                // (31,3,1981), (31,3,1983), (31,3,1984).
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,1980),
                        DateUtils.makeDate(31,3,1981),8.0f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,1981),
                    DateUtils.makeDate(31,3,1983),8.6f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,1983),
                        DateUtils.makeDate(31,3,1984),8.8f));
                // A single PPF row covers (1,4,1984) to (14,1,2000) at 8.7f, the longest span in
                // this code.
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,1984),
                        DateUtils.makeDate(14,1,2000),8.7f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(15,1,2000),
                        DateUtils.makeDate(28,2,2001),8.1f));
                // PPF has no split at (28,2,2002) or (28,2,2003); this one row runs from
                // (1,3,2001) to (30,11,2011).
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,3,2001),
                        DateUtils.makeDate(30,11,2011),8.0f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,12,2011),
                        DateUtils.makeDate(31,3,2012),8.6f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2013),8.8f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,2013),
                        DateUtils.makeDate(31,3,2016),8.7f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),8.1f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),8.0f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),7.9f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),7.8f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),7.6f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),8.0f));
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),7.9f));
                // The last PPF row holds 7.1f from (1,4,2020) to the common end date.
                database.insertInterest(new RateRecord("PPF",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(31,3,2099),7.1f));

                // SSA starts at (1,4,2012). Its first two rows, through (31,3,2014), are stored
                // with 0.0f rather than left out, so those dates still have SSA rows.
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,4,2012),
                        DateUtils.makeDate(31,3,2013),0.0f));
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,4,2013),
                        DateUtils.makeDate(31,3,2014),0.0f));
                // First SSA row with a non-zero float, 9.1f. The next row splits at (31,3,2015), a
                // boundary most other codes do not have.
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,4,2014),
                        DateUtils.makeDate(31,3,2015),9.1f));
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,4,2015),
                        DateUtils.makeDate(31,3,2016),9.2f));
                // From (1,4,2016) SSA follows the same quarter and half-year splits as the other
                // codes, ending at (31,3,2020) before the final row.
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),8.6f));
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),8.5f));
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),8.4f));
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),8.3f));
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),8.1f));
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),8.5f));
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),8.4f));
                // SSA, like RD, 1TD, 5TD, PPF and NSC, has no split at (1,10,2022).
                database.insertInterest(new RateRecord("SSA",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(31,3,2099),7.6f));

                // SCSS starts at (1,3,2003). Its first two rows both hold 9.0f, split at
                // (30,11,2011) to (1,12,2011).
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,3,2003),
                    DateUtils.makeDate(30,11,2011),9.0f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,12,2011),
                    DateUtils.makeDate(31,3,2012),9.0f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,4,2012),
                    DateUtils.makeDate(31,3,2013),9.3f));
                // One SCSS row covers (1,4,2013) to (31,3,2015); the split before the next row
                // matches SSA's (31,3,2015) boundary.
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,4,2013),
                    DateUtils.makeDate(31,3,2015),9.2f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,4,2015),
                        DateUtils.makeDate(31,3,2016),9.3f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),8.6f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),8.5f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),8.4f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),8.3f));
                // This row repeats the 8.3f of the row before, with a split at (31,12,2017) to
                // (1,1,2018).
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),8.3f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),8.7f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),8.6f));
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(30,9,2022),7.4f));
                // Final SCSS row, 7.6f from (1,10,2022) to the common end date.
                database.insertInterest(new RateRecord("SCSS",DateUtils.makeDate(1,10,2022),
                        DateUtils.makeDate(31,3,2099),7.6f));

                // KVP starts at (1,3,2003). Its rows stay contiguous, with the break at
                // (15,11,2014) to (16,11,2014) instead of the (31,3,2014) and (31,3,2015)
                // boundaries other codes use.
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,3,2003),
                    DateUtils.makeDate(30,11,2011),8.0f));
                // The span (1,12,2011) to (15,11,2014) is stored with -1.0f. The same span appears
                // among the scale entries as a single entry whose float and int fields are all -1.
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,12,2011),
                    DateUtils.makeDate(15,11,2014),-1.0f));
                // Starting at (16,11,2014), this row and the ones after carry positive floats
                // again; this one runs to (31,3,2016).
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(16,11,2014),
                        DateUtils.makeDate(31,3,2016),8.7f));
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),7.8f));
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),7.7f));
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),7.6f));
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),7.5f));
                // From (1,1,2018) every KVP row passes a fifth argument of 1. Earlier KVP rows use
                // the four-argument form.
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),7.3f,1));
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),7.7f,1));
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),7.6f,1));
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(30,9,2022),6.9f,1));
                // Last KVP row: 7.0f with fifth argument 1, from (1,10,2022) to the common end
                // date.
                database.insertInterest(new RateRecord("KVP",DateUtils.makeDate(1,10,2022),
                        DateUtils.makeDate(31,3,2099),7.0f,1));

                // Every NSC row uses the five-argument form. Rows through (31,3,2016) pass 2, and
                // rows from (1,4,2016) pass 1.
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,3,2003),
                    DateUtils.makeDate(30,11,2011),8.0f,2));
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,12,2011),
                    DateUtils.makeDate(31,3,2012),8.4f,2));
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,4,2012),
                    DateUtils.makeDate(31,3,2013),8.6f,2));
                // One NSC row covers three years, (1,4,2013) to (31,3,2016).
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,4,2013),
                    DateUtils.makeDate(31,3,2016),8.5f,2));
                // The fifth argument drops from 2 to 1 here, at (1,4,2016), the same start date as
                // the last scale group.
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,4,2016),
                        DateUtils.makeDate(30,9,2016),8.1f,1));
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,10,2016),
                        DateUtils.makeDate(31,3,2017),8.0f,1));
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,4,2017),
                        DateUtils.makeDate(30,6,2017),7.9f,1));
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,7,2017),
                        DateUtils.makeDate(31,12,2017),7.8f,1));
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,1,2018),
                        DateUtils.makeDate(30,9,2018),7.6f,1));
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,10,2018),
                        DateUtils.makeDate(30,6,2019),8.0f,1));
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,7,2019),
                        DateUtils.makeDate(31,3,2020),7.9f,1));
                // Final rate row written, NSC at 6.8f; the scale entries follow only when the
                // record count check passes.
                database.insertInterest(new RateRecord("NSC",DateUtils.makeDate(1,4,2020),
                        DateUtils.makeDate(31,3,2099),6.8f,1));


                //insert records
                int records =database.getRecordCount();
                // The guard covers both 0 and any negative count. Since this method runs only when
                // the interest list was empty, scale entries are seeded only on that same launch;
                // if rates exist but scale entries do not, none are added.
                if (records<=0){
                    // Each ScaleEntry takes start, end, three floats, an int and a boolean.
                    // Entries are grouped by span. Within a group the second float rises in 0.5
                    // steps from 2.5f, and the third rises with it, for example 2.5f to 1246.18f
                    // and 3.0f to 1302.26f here.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            9.0f,2.5f,1246.18f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            9.0f,3.0f,1302.26f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            10.0f,3.5f,1407.10f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            10.0f,4.0f,1477.46f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            10.5f,4.5f,1584.89f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            10.5f,5.0f,1668.10f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            10.75f,5.5f,1778.74f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            10.75f,6.0f,1874.35f,2,false));
                    // Each group ends with one entry whose third float is 2000.0f and whose
                    // boolean is true. All other entries in every group pass false.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(15,1,2000),DateUtils.makeDate(28,2,2001),
                            10.95f,6.5f,2000.0f,2,true));

                    // Second group, (1,3,2001) to (28,2,2002), int 2. The first float rises in
                    // pairs: 8.25f twice, 8.75f twice, 9.25f twice, 9.75f twice.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            7.75f,2.5f,1209.36f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            8.25f,3.0f,1274.47f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            8.25f,3.5f,1327.04f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            8.75f,4.0f,1408.55f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            8.75f,4.5f,1470.17f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            9.25f,5.0f,1571.65f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            9.25f,5.5f,1644.33f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            9.75f,6.0f,1770.37f,2,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            9.75f,6.5f,1856.67f,2,false));
                    // Closing entry of this group: 2000.0f with true. Its second float, 7.25f, is
                    // 0.75 above the last regular step of 6.5f rather than the usual 0.5.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2001),DateUtils.makeDate(28,2,2002),
                            9.793f,7.25f,2000.0f,2,true));

                    // Third group, (1,3,2002) to (28,2,2003), uses int 3 throughout and has eleven
                    // entries, from 2.5f to 7.0f.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            7.2f,2.5f,1194.67f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            7.7f,3.0f,1256.19f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            7.7f,3.5f,1304.86f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            8.2f,4.0f,1382.09f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            8.2f,4.5f,1439.14f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            8.7f,5.0f,1535.43f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            8.7f,5.5f,1602.71f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            8.7f,6.0f,1672.93f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            9.2f,6.5f,1802.21f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            9.2f,7.0f,1885.74f,3,false));
                    // This group's closing entry has a second float of 7.6666665f, between the
                    // 7.0f step and the next 0.5 step.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2002),DateUtils.makeDate(28,2,2003),
                            9.179f,7.6666665f,2000.0f,3,true));

                    // Fourth group, int 1. Its span, (1,3,2003) to (30,11,2011), is the same as
                    // the first KVP rate row, and it has thirteen entries including the closing
                    // one.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            6.5f,2.5f,1170.51f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            6.5f,3.0f,1207.95f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            7.0f,3.5f,1267.19f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            7.0f,4.0f,1310.80f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            7.0f,4.5f,1355.90f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            7.5f,5.0f,1435.63f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            7.5f,5.5f,1488.49f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            7.5f,6.0f,1543.30f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            8.0f,6.5f,1649.13f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            8.0f,7.0f,1713.82f,1,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            8.0f,7.5f,1781.06f,1,false));
                    // Last regular step of this group: second float 8.0f with third 1850.93f; the
                    // closing entry follows at 2000.0f.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            8.0f,8.0f,1850.93f,1,false));
                    // The closing entry's second float is 8.583333f, above the 8.0f step before
                    // it.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,3,2003),DateUtils.makeDate(30,11,2011),
                            8.411f,8.583333f,2000.0f,1,true));

                    // The span (1,12,2011) to (15,11,2014) matches the KVP rate row stored with
                    // -1.0f. Here every float and the int are -1 and the boolean is true, so this
                    // group is a single closing entry.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,12,2011),DateUtils.makeDate(15,11,2014),
                            -1.0f,-1.0f,-1.0f,-1,true));

                    // In the group for (16,11,2014) to (31,3,2016) the first float stays at 7.4f
                    // and the int is 4. Each 0.5 step multiplies the third float by about 1.037:
                    // 1201.19f times 1.0373 gives about 1246.0f, matching the next entry's
                    // 1246.04f.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,2.5f,1201.19f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,3.0f,1246.04f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,3.5f,1292.57f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,4.0f,1340.84f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,4.5f,1390.91f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,5.0f,1442.85f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,5.5f,1496.73f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,6.0f,1552.62f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,6.5f,1610.60f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,7.0f,1670.74f,4,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,7.5f,1733.13f,4,false));
                    // Last regular step of this group, 8.0f giving 1797.85f.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            7.4f,8.0f,1797.85f,4,false));
                    // This group's closing entry uses int 1 and first float 8.675f, while its
                    // other entries use 4 and 7.4f.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(16,11,2014),DateUtils.makeDate(31,3,2016),
                            8.675f,8.333333f,2000.0f,1,true));

                    // The last scale group runs (1,4,2016) to (30,9,2016), so no scale entry
                    // covers later dates. It uses int 3 and first float 6.7f, and each step
                    // multiplies the third float by about 1.034: 1180.17f times 1.0337 gives about
                    // 1219.9f.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,2.5f,1180.17f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,3.0f,1219.92f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,3.5f,1261.02f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,4.0f,1303.50f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,4.5f,1347.41f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,5.0f,1392.80f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,5.5f,1439.72f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,6.0f,1488.21f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,6.5f,1538.35f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,7.0f,1590.17f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,7.5f,1643.73f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,8.0f,1699.11f,3,false));
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,8.5f,1756.34f,3,false));
                    // The highest regular step of any group, 9.0f giving 1815.51f.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            6.7f,9.0f,1815.51f,3,false));
                    // Final closing entry, written with int 1 and first float 7.8f. The seed ends
                    // here, and control returns to onCreate, which closes the database.
                    database.insertRecord(new ScaleEntry(DateUtils.makeDate(1,4,2016),DateUtils.makeDate(30,9,2016),
                            7.8f,9.166667f,2000.0f,1,true));
                }
    }
}
