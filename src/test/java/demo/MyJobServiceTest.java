/*
 * Starts MyJobService through the JobService base, whose onStartCommand runs onStartJob and stops
 * the service when it returns false; the test expects the job's log line and a self-stop.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyJobServiceTest extends AppHost {

    @Test
    public void startingTheJobRunsItAndTheServiceStops() {
        MyJobService service = Robolectric.buildService(MyJobService.class).create().startCommand(0, 1).get();
        assertEquals(1, logged("MyJobService", "Performing long running task in scheduled job"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
