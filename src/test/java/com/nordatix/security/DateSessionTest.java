/*
 * Checks the date-session guard three ways: the aspect's checkSessionDate around a stubbed join
 * point, a woven call through TestApp.main, and canPerformAction called directly. Each case puts a
 * Session into the shared configuration context. Session builds its working day and day profile
 * from stubs, so one constructor call sets the allowed period. Its latch records that the guard
 * read the working day. The session is cleared after all tests.
 */
package com.nordatix.security;

import static com.nordatix.common.Fx.closeAll;
import static com.nordatix.common.Fx.settle;
import static com.nordatix.common.Fx.stub;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nordatix.common.Fx;
import com.nordatix.security.annotations.SecureDateSession;
import com.nordatix.security.aspects.SecurityAspect;
import com.nordatix.security.datesession.AbstractDateSessionComponent;
import com.nordatix.security.datesession.DayProfileComponent;
import com.nordatix.security.datesession.TimePeriodComponent;
import com.nordatix.security.datesession.WorkingDayComponent;

import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(120)
class DateSessionTest {

    @SecureDateSession
    static class Guarded {
    }

    /** A date session whose working day has one period (none: no day profile). */
    static class Session extends AbstractDateSessionComponent {
        /**
         * Released on the first getWorkingDayComponent call, so a test can wait until the guard
         * has consulted this session before judging that the body stayed unrun.
         */
        final CountDownLatch asked = new CountDownLatch(1);
        final WorkingDayComponent day;

        Session(boolean withDay, LocalTime... period) {
            // With no period the profile is null. Otherwise every profile call answers a
            // one-element list whose period returns period[0] for getStartTime and period[1] for
            // any other call, so Session(true, MIN, MAX) spans the whole day.
            DayProfileComponent profile = period.length == 0 ? null : stub(DayProfileComponent.class,
                    (p, m, a) -> List.of(stub(TimePeriodComponent.class,
                            (p2, m2, a2) -> m2.getName().equals("getStartTime") ? period[0] : period[1])));
            // withDay false leaves day null, which the cases expect both the aspect and
            // canPerformAction to refuse.
            day = withDay ? stub(WorkingDayComponent.class, (p, m, a) -> profile) : null;
        }

        @Override
        public WorkingDayComponent getWorkingDayComponent() {
            asked.countDown();
            return day;
        }
    }

    static final SecurityConfigurationContext CTX = SecurityConfigurationContext.getContext();

    @BeforeAll
    static void start() {
        Fx.start();
    }

    @AfterAll
    static void reset() {
        // Leaves the shared context without a session once this class is done.
        CTX.setAbstractDateSessionComponent(null);
    }

    @Test
    void dateSessionCheckRunsTheBodyOnlyWhenTheSessionAllowsIt() throws Throwable {
        // Each row is the session to install and whether the body must run; a null session is
        // expected to let the body through.
        Object[][] cases = {
            {null, true},
            {new Session(true, LocalTime.MIN, LocalTime.MAX), true},
            {new Session(false), false},
        };
        for (Object[] c : cases) {
            Session session = (Session) c[0];
            CTX.setAbstractDateSessionComponent(session);
            CountDownLatch ran = new CountDownLatch(1);
            ProceedingJoinPoint joinPoint = stub(ProceedingJoinPoint.class, (p, m, a) -> {
                if (m.getName().equals("proceed")) {
                    ran.countDown();
                }
                // getTarget returns a Guarded instance, so the join point's target carries
                // @SecureDateSession; every other call returns null.
                return m.getName().equals("getTarget") ? new Guarded() : null;
            });
            new SecurityAspect().checkSessionDate(joinPoint);
            // A refused body can only be judged after the guard has read the session and pending
            // work has settled. The latch must then still stand at 1, meaning proceed was never
            // called.
            if ((Boolean) c[1]) {
                assertTrue(ran.await(30, TimeUnit.SECONDS), "allowed body must run");
            } else {
                assertTrue(session.asked.await(30, TimeUnit.SECONDS));
                settle();
                closeAll();
                assertEquals(1, ran.getCount(), "refused body must not run");
            }
        }
    }

    @Test
    void testAppMainRunsHelloThroughTheWovenCheck() throws Exception {
        Session session = new Session(true, LocalTime.MIN, LocalTime.MAX);
        CTX.setAbstractDateSessionComponent(session);
        // main is expected to reach the guard, which the released latch proves; settle then lets
        // the rest of the run finish before the next test.
        TestApp.main(new String[0]);
        assertTrue(session.asked.await(30, TimeUnit.SECONDS));
        settle();
    }

    @Test
    void canPerformActionOnlyInsideAPeriodOfTheDay() {
        // The second row places the period one to two hours after now. Near midnight the times
        // wrap: at 23:30 the period is 00:30 to 01:30, which still leaves now outside it.
        LocalTime now = LocalTime.now();
        Object[][] cases = {
            {new Session(true, LocalTime.MIN, LocalTime.MAX), true},
            {new Session(true, now.plusHours(1), now.plusHours(2)), false},
            {new Session(true), false},
            {new Session(false), false},
        };
        for (Object[] c : cases) {
            assertEquals(c[1], ((Session) c[0]).canPerformAction());
        }
    }
}
