package gardaza.com.pointerestcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calculator.DateUtils;
import calculator.InterestDatabase;
import model.RateRecord;
import model.ScaleEntry;

/** The rate tables the splash screen seeds and the lookups the calculators make. */
@RunWith(RobolectricTestRunner.class)
public class RateDatabaseTest {
    private InterestDatabase database;

    @Before
    public void launch() throws Exception {
        AppStart.launch();
        database = new InterestDatabase(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        database.closeDatabase();
    }

    private Map<String, Integer> rowsPerScheme() throws Exception {
        Map<String, Integer> rows = new TreeMap<>();
        for (Object record : database.getAllInterests()) rows.merge(((RateRecord) record).getName(), 1, Integer::sum);
        return rows;
    }

    @Test
    public void firstLaunchSeedsEverySchemeAndLaterLaunchSeedsNothing() throws Exception {
        // Rows per scheme code in seedRateTables.
        String seeded = "{1TD=26, 2TD=28, 3TD=26, 5TD=25, KVP=12, MIS=20, NSC=12, PPF=17, RD=27, SB=1, SCSS=14, SSA=12}";
        assertEquals(seeded, rowsPerScheme().toString());
        assertEquals(72, database.getRecordCount());

        AppStart.launch();
        assertEquals(seeded, rowsPerScheme().toString());
        assertEquals(72, database.getRecordCount());
    }

    @Test
    public void rateLookupGivesTheRowCoveringTheDate() throws Exception {
        // RD from 1 Apr 2020 to 31 Mar 2099: 5.8, compounded quarterly (4 a year).
        RateRecord rd = database.getInterest("RD", DateUtils.makeDate(1, 6, 2021));
        assertEquals(5.8f, rd.getInterest(), 0f);
        assertEquals(4, rd.getFrequency());
        // Both ends of a range are inside it: 31 Mar 2020 is still the 7.2 row, 1 Apr 2020 the 5.8 row.
        assertEquals(7.2f, database.getInterest("RD", DateUtils.makeDate(31, 3, 2020)).getInterest(), 0f);
        assertEquals(5.8f, database.getInterest("RD", DateUtils.makeDate(1, 4, 2020)).getInterest(), 0f);
        // A row seeded with its own frequency keeps it: RD 1 Oct 1979 - 28 Feb 1983 is 10.5, half-yearly.
        RateRecord old = database.getInterest("RD", DateUtils.makeDate(1, 1, 1980));
        assertEquals(10.5f, old.getInterest(), 0f);
        assertEquals(2, old.getFrequency());
    }

    @Test
    public void eachSchemesRowsFollowOneAnotherWithoutOverlap() throws Exception {
        Map<String, TreeMap<java.util.Date, RateRecord>> byScheme = new TreeMap<>();
        for (Object row : database.getAllInterests()) {
            RateRecord record = (RateRecord) row;
            byScheme.computeIfAbsent(record.getName(), k -> new TreeMap<>()).put(record.getStartDate(), record);
        }
        for (TreeMap<java.util.Date, RateRecord> rows : byScheme.values()) {
            RateRecord previous = null;
            for (RateRecord row : rows.values()) {
                if (previous != null) assertTrue(row.getName() + " from " + row.getStartDate(), row.getStartDate().after(previous.getEndDate()));
                previous = row;
            }
        }
    }

    @Test
    public void datesNoRowCoversGiveNothing() throws Exception {
        // RD rows start on 1 Apr 1970; KVP's scale rows start on 15 Jan 2000 and hold no period
        // under 2.5 years.
        assertNull(database.getInterest("RD", DateUtils.makeDate(1, 6, 1969)));
        assertNull(database.getDoubledRecord(DateUtils.makeDate(1, 6, 1999)));
        assertNull(database.getCompoundRecord(2.0f, DateUtils.makeDate(1, 6, 2016)));
    }

    @Test
    public void kvpScaleGivesRowForPeriodAndDateAndTheDoubledRow() throws Exception {
        // Bought 1 Jun 2016 (range 1 Apr - 30 Sep 2016), held 5 years:
        // 1000 x (1 + 6.7/300)^(3 x 5) = 1000 x 1.0223333^15 = 1392.80.
        ScaleEntry fiveYears = database.getCompoundRecord(5.0f, DateUtils.makeDate(1, 6, 2016));
        assertEquals(1392.80f, fiveYears.getValue(), 0.005f);
        assertEquals(6.7f, fiveYears.getRate(), 0f);
        assertEquals(5.0f, fiveYears.getCompound(), 0f);
        assertEquals(3, fiveYears.getFrequency());
        // A period between rows takes the longest row not above it: 5.2 years gives the 5-year row.
        assertEquals(1392.80f, database.getCompoundRecord(5.2f, DateUtils.makeDate(1, 6, 2016)).getValue(), 0.005f);

        // The same range doubles 1000 to 2000 in 9 years 2 months at 7.8% (1000 x 1.078^9.1667 ~ 2000).
        ScaleEntry doubled = database.getDoubledRecord(DateUtils.makeDate(1, 6, 2016));
        assertNotNull(doubled);
        assertTrue(doubled.isDoubled());
        assertEquals(2000.0f, doubled.getValue(), 0f);
        assertEquals(7.8f, doubled.getRate(), 0f);
        assertEquals(9.166667f, doubled.getCompound(), 1e-5f);
    }
}
