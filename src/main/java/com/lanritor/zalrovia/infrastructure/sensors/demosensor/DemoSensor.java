/*
 * Simulates a patient monitor. Once connected, it publishes one SensorTickedEvent at once and then
 * one every 7 seconds. Each event carries six readings from SineWave instances and a freshly built
 * ECG chunk. The readings follow a fixed sine pattern keyed to the tick index. The ECG comes from
 * ECGGenerator, which sums P, Q, QRS, S, T and U waves, each a Fourier series over a shared time
 * array. randomizeEcg fetches each chunk and keeps a rolling copy in ecgData, while connect and
 * disconnect toggle the inherited isConnected flag and own the single timer subscription.
 */
package com.lanritor.zalrovia.infrastructure.sensors.demosensor;

import android.util.Log;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalWithRank;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorTickedEvent;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DemoSensor extends Sensor {

    private final int ECG_BUFFER_SIZE = 510;
    private ECGGenerator ecgGenerator;
    /**
     * Starts as 510 zeros, so the front half of the window is silence until a second chunk has
     * been shifted in.
     */
    private short[] ecgData = new short[ECG_BUFFER_SIZE];

    private SineWave hrChanger;
    private SineWave osChanger;
    private SineWave rrChanger;
    private SineWave dbpChanger;
    private SineWave sbpChanger;
    private SineWave etco2Changer;

    /**
     * Holds the live timer subscription; it is null before the first connect and disposed after
     * disconnect.
     */
    private Disposable connectionDisposable;

    public DemoSensor(SensorId sensorId,
                      String broadcastName,
                      String nickName,
                      String serialNumber,
                      boolean autoConnect,
                      boolean floating,
                      PatientId patientId) {
        super(sensorId, broadcastName, nickName, "DEMO_SENSOR", serialNumber, autoConnect, floating, patientId);
        // Each changer yields roughly center plus or minus variance, so hrChanger stays near 60 to
        // 80 and osChanger near 90 to 94, with the int cast truncating toward zero.
        hrChanger = new SineWave(70, 10);
        osChanger = new SineWave(92, 2);
        rrChanger = new SineWave(15, 3);
        dbpChanger = new SineWave(70, 8);
        sbpChanger = new SineWave(100, 9);
        etco2Changer = new SineWave(30, 10);
        ecgGenerator = new ECGGenerator();
    }

    @Override
    public void connect() {
        // Repeated calls are harmless: while connected, or while an earlier subscription is still
        // live, no second timer is created.
        if (!isConnected && (connectionDisposable == null || connectionDisposable.isDisposed())) {
            isConnected = true;
            Log.d("DemoSensor", "Connected: " + getId());
            // interval emits 0, 1, 2 and so on, starting 7 seconds after subscription, and that
            // index is the x fed to every SineWave, so the readings restart from x 0 on each new
            // connection. The startWith argument is built while connect runs, so it calls
            // randomizeEcg before any tick and is published immediately on subscription. The first
            // interval tick also uses x 0 and repeats those readings with a new ECG chunk.
            connectionDisposable = Observable.interval(7000, TimeUnit.MILLISECONDS)
                    .map(i -> new SensorVital(
                            new VitalWithRank<>(hrChanger.getNext(i), Integer.MAX_VALUE),
                            new VitalWithRank<>(osChanger.getNext(i), Integer.MAX_VALUE),
                            new VitalWithRank<>(rrChanger.getNext(i), Integer.MAX_VALUE),
                            new VitalWithRank<>(dbpChanger.getNext(i), Integer.MAX_VALUE),
                            new VitalWithRank<>(sbpChanger.getNext(i), Integer.MAX_VALUE),
                            new VitalWithRank<>((float) etco2Changer.getNext(i), Integer.MAX_VALUE),
                            new VitalWithRank<>(randomizeEcg(), Integer.MAX_VALUE),
                            getPatientId(),
                            new Date(),
                            getIsFloating()))
                    .startWith(new SensorVital(
                            new VitalWithRank<>(hrChanger.getNext(0), Integer.MAX_VALUE),
                            new VitalWithRank<>(osChanger.getNext(0), Integer.MAX_VALUE),
                            new VitalWithRank<>(rrChanger.getNext(0), Integer.MAX_VALUE),
                            new VitalWithRank<>(dbpChanger.getNext(0), Integer.MAX_VALUE),
                            new VitalWithRank<>(sbpChanger.getNext(0), Integer.MAX_VALUE),
                            new VitalWithRank<>((float) etco2Changer.getNext(0), Integer.MAX_VALUE),
                            new VitalWithRank<>(randomizeEcg(), Integer.MAX_VALUE),
                            getPatientId(),
                            new Date(),
                            getIsFloating()))
                    .subscribe(vital -> DomainEventPublisher.publish(new SensorTickedEvent(vital)));
        }

        // Signals completion on every call, including when the guard skipped setup because the
        // sensor was already connected.
        connectionFinished.onNext(true);
    }

    /**
     * Returns only the new chunk, which is the generator's own reused array and is refilled in
     * place by the next call. Updating ecgData is a side effect.
     */
    private short[] randomizeEcg() {
        short[] newEcgData = ecgGenerator.next();

        if (ecgData.length + newEcgData.length < ECG_BUFFER_SIZE) {
            short[] temp = new short[ecgData.length + newEcgData.length];
            for (int i = 0; i < ecgData.length; i++) {
                temp[i] = ecgData[i];
            }
            for (int i = 0; i < newEcgData.length; i++) {
                temp[ecgData.length + i] = newEcgData[i];
            }
            ecgData = temp;
        } else {
            // Slides the window by dropping the oldest chunk-length samples and appending the new
            // ones. With 510 held and a 255-sample chunk, temp[0..254] takes ecgData[255..509] and
            // temp[255..509] takes the chunk, so the last two chunks remain.
            short[] temp = new short[ECG_BUFFER_SIZE];
            for (int i = newEcgData.length; i < ecgData.length; i++) {
                temp[i - newEcgData.length] = ecgData[i];
            }
            for (int i = 0; i < newEcgData.length; i++) {
                temp[ecgData.length - newEcgData.length + i] = newEcgData[i];
            }
            ecgData = temp;
        }
        return newEcgData;
    }

    @Override
    public void disconnect() {
        // Disposing stops the interval, which lets a later connect pass its guard and start a
        // fresh timer from tick 0.
        if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
            connectionDisposable.dispose();
        }
        isConnected = false;
    }

    /**
     * Bounded random walk that starts at a random value and moves exactly one step up or down per
     * next call, clamped to [min, max].
     */
    private class DemoValueChanger {

        int value = 0;
        int min;
        int max;
        Random walker = new Random();

        public DemoValueChanger(int min, int max) {
            // Reads the parameters rather than the fields, which are still 0 here. max must exceed
            // min, because Random.nextInt throws IllegalArgumentException for a bound of 0 or
            // less; with min 60 and max 80 the start lies in 60 to 79.
            value = walker.nextInt((max - min)) + min;


            this.min = min;
            this.max = max;
        }

        public int next() {
            value += walker.nextBoolean() ? 1 : -1;
            // At max, a +1 step is undone by the clamp, so the value sits at the edge until a -1
            // step arrives.
            if (value < min)
                value = min;
            if (value > max)
                value = max;
            return value;
        }
    }

    /**
     * Produces 255-sample ECG chunks and advances timeshift by 0.25 on each call. next returns the
     * same generated array every time, refilled in place.
     */
    private class ECGGenerator {

        int min;
        int max;
        /**
         * Its length sets both the chunk size and the length of the time array in getECGSignal.
         */
        short[] generated = new short[255];
        double timeshift = 0;

        public ECGGenerator() {

        }

        public ECGGenerator(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public short[] next() {

            double[] double_pts = getECGSignal();
            StringBuilder builder = new StringBuilder();
            String str = "";
            for (double point : double_pts) {
                str += String.format("%.4f", point);
            }
            Random rnd = new Random();
            for (int i = 0; i < generated.length; i++) {
                double randomValue = 0 + (0.01) * rnd.nextDouble();
                double sample = Math.sin(2 * Math.PI * i * 50);
                // Scales by 512 and truncates toward zero, so 1.2 becomes 614 and -0.3 becomes
                // -153.
                generated[i] = (short) (double_pts[i] * 512);
            }
            return generated;
        }

        private double[] getECGSignal() {
            double[] time = new double[generated.length];
            for (int i = 0; i < time.length; i++) {
                // Sample times run 0.01, 0.02 up to 2.55, about six RR periods per chunk.
                time[i] = 0.01 * i + 0.01;
            }

            Random r = new Random();
            // period used by every wave below
            double RR = 0.41666666F;

            // each wave shifts the shared time array in place, so the call order matters
            double[] pwav = p_wav(time, 0.25, 0.09, timeshift, RR);
            // Offsets accumulate as the calls run. p sees t plus timeshift, while q and qrs see
            // 0.166 more, since qrs shifts nothing. s adds another 0.09 and t subtracts 0.245,
            // leaving the array at timeshift minus 0.422 once u subtracts 0.433.
            double[] qwav = q_wav(time, 0.025, 0.066, 0.166, RR);
            double[] rswav = qrs_wav(time, 1.6, 0.11, RR);
            double[] wwav = s_wav(time, 0.25, 0.066, 0.09, RR);
            double[] twav = t_wav(time, 0.35, 0.142, 0.2, RR);
            double[] uwav = u_wav(time, 0.035, 0.0476, 0.433, RR);

            // the next signal starts a quarter cycle later
            timeshift += 0.25;
            double[] ecg = new double[pwav.length];
            for (int i = 0; i < ecg.length; i++) {
                // The order of this sum is irrelevant; only the order of the wave calls above
                // changes the result.
                ecg[i] = pwav[i] + rswav[i] + twav[i] + wwav[i] + qwav[i] + uwav[i];
            }
            return ecg;
        }

        // Fourier-series approximation of the P wave
        private double[] p_wav(double[] t, double height, double hr, double fs, double acc_mean) {
            // Mutates the caller's array, and every later wave sees this shift.
            for (int i = 0; i < t.length; i++) {
                t[i] = t[i] + fs;
            }
            double td = acc_mean;
            int N = 100;
            // td is the series period and F = 2*td/hr, for example 2*0.41667/0.09, about 9.26, for
            // the P wave.
            double F = 2d * td / hr;
            double coef = 1.0 / td;
            double[] pwav_fcos = new double[t.length];
            double[] p = new double[t.length];

            // Sums harmonics 1 to 99 with a coefficient that depends only on i. If F ever equals
            // 2*i exactly, term1 becomes 0/0 and the whole wave turns NaN.
            for (int i = 1; i < N; i++) {
                for (int j = 0; j < t.length; j++) {

                    double term1 = Math.sin((Math.PI / (2d * F)) * (F - 2d * i)) / (F - 2d * i);
                    double term2 = Math.sin((Math.PI / (2d * F)) * (F + 2d * i)) / (F + 2d * i);
                    double Fseries_coef = (2d / Math.PI) * (term1 + term2);

                    p[j] = Fseries_coef * Math.cos(((double) i * Math.PI * t[j]) / td);
                    pwav_fcos[j] += p[j];
                }
            }

            double[] y = new double[t.length];
            for (int i = 0; i < y.length; i++) {
                // Adds the constant term 1/td, about 2.4 for this RR, before scaling by height.
                y[i] = height * (coef + pwav_fcos[i]);
            }

            return y;

        }

        /**
         * Same series as p_wav but shifts t backward by fs. Here F = 2*0.41667/0.0476, about 17.5,
         * so no harmonic meets the F = 2*i case.
         */
        private double[] u_wav(double[] t, double height, double hr, double fs, double RR) {
            for (int i = 0; i < t.length; i++) {
                t[i] = t[i] - fs;
            }
            double td = RR;
            int N = 100;
            double F = 2d * td / hr;
            double coef = 1d / td;

            double[] uwav_fcos = new double[t.length];
            double[] tempCoeff = new double[t.length];
            for (int i = 1; i < N; i++) {
                for (int j = 0; j < t.length; j++) {

                    double term1 = Math.sin((Math.PI / (2d * F)) * (F - 2d * i)) / (F - 2d * i);
                    double term2 = Math.sin((Math.PI / (2d * F)) * (F + 2d * i)) / (F + 2d * i);
                    double Fseries_coef = (2d / Math.PI) * (term1 + term2);

                    tempCoeff[j] = Fseries_coef * Math.cos(((double) i * Math.PI * t[j]) / td);
                    uwav_fcos[j] += tempCoeff[j];
                }
            }

            double[] y = new double[t.length];
            for (int i = 0; i < y.length; i++) {
                y[i] = height * (coef + uwav_fcos[i]);
            }

            return y;

        }

        /**
         * Shifts t forward, then sums a series whose coefficients fall off as 1/(i*i) and negates
         * the total. With q_time 0.066, hr becomes about 12.63 and F about 25.25, and with height
         * 0.025 the offset c is about -0.0105.
         */
        private double[] q_wav(double[] t, double height, double q_time, double start_time, double RR) {
            for (int i = 0; i < t.length; i++) {
                t[i] = t[i] + start_time;
            }

            double td = q_time;
            double hr = 2 * RR / td;
            int N = 100;
            double F = 2 * hr;
            double c = height / F * (2 - hr);
            double[] qwav_fcos = new double[t.length];
            double[] q = new double[t.length];
            for (int i = 1; i < N; i++) {
                for (int j = 0; j < t.length; j++) {
                    // i*i is int arithmetic, at most 99*99 = 9801, so it cannot overflow.
                    double Fseries_coef = F * height / (i * i * Math.PI * Math.PI) * (1 - Math.cos((Math.PI * i) / hr));
                    q[j] = Fseries_coef * Math.cos((Math.PI * i * t[j]) / RR);
                    qwav_fcos[j] = qwav_fcos[j] + q[j];
                }

            }

            double[] y = new double[t.length];
            for (int i = 0; i < y.length; i++) {
                y[i] = (-1 * (c + qwav_fcos[i]));
            }
            return y;
        }

        /**
         * Same computation as q_wav, negation included. Only the caller's arguments differ: height
         * 0.25 and a shift of 0.09.
         */
        private double[] s_wav(double[] t, double height, double q_time, double start_time, double RR) {
            for (int i = 0; i < t.length; i++) {
                t[i] = t[i] + start_time;
            }
            double td = q_time;
            double hr = 2 * RR / td;
            int N = 100;
            double F = 2 * hr;
            double c = height / F * (2 - hr);

            double[] uwav_fcos = new double[t.length];
            double[] s = new double[t.length];
            for (int i = 1; i < N; i++) {
                for (int j = 0; j < t.length; j++) {
                    double Fseries_coef = F * height / (i * i * Math.PI * Math.PI) * (1 - Math.cos((Math.PI * i) / hr));
                    s[j] = Fseries_coef * Math.cos((Math.PI * i * t[j]) / RR);
                    uwav_fcos[j] = uwav_fcos[j] + s[j];
                }

            }

            double[] y = new double[t.length];
            for (int i = 0; i < y.length; i++) {
                y[i] = (-1 * (c + uwav_fcos[i]));
            }
            return y;
        }

        /**
         * Same series as q_wav, but with no time shift and no negation, and the hr parameter is
         * overwritten with 2*RR/td. With width 0.11 and height 1.6, hr is about 7.58, F about
         * 15.15 and c about -0.589.
         */
        private double[] qrs_wav(double[] t, double height, double hr, double RR) {
            double td = hr;
            hr = 2 * RR / td;
            int N = 100;
            double F = 2 * hr;
            double c = height / F * (2 - hr);

            double[] uwav_fcos = new double[t.length];
            double[] s = new double[t.length];
            for (int i = 1; i < N; i++) {
                for (int j = 0; j < t.length; j++) {
                    double Fseries_coef = F * height / (i * i * Math.PI * Math.PI) * (1 - Math.cos((Math.PI * i) / hr));
                    s[j] = Fseries_coef * Math.cos((Math.PI * i * t[j]) / RR);
                    uwav_fcos[j] = uwav_fcos[j] + s[j];
                }
            }
            double[] y = new double[t.length];
            for (int i = 0; i < y.length; i++) {
                y[i] = c + uwav_fcos[i];
            }

            return y;
        }

        private double[] t_wav(double[] t, double height, double hr, double start_time, double RR) {
            for (int i = 0; i < t.length; i++) {
                // Shifts t backward by start_time plus a fixed 0.045, 0.245 in total for the T
                // wave, then applies the p_wav series with F about 5.87.
                t[i] = t[i] - start_time - 0.045;
            }
            double td = RR;
            int N = 100;
            double F = 2d * td / hr;
            double coef = 1d / td;

            double[] twav_fcos = new double[t.length];
            double[] p = new double[t.length];
            for (int i = 1; i < N; i++) {
                for (int j = 0; j < t.length; j++) {
                    double term1 = Math.sin((Math.PI / (2d * F)) * (F - 2d * i)) / (F - 2d * i);
                    double term2 = Math.sin((Math.PI / (2d * F)) * (F + 2d * i)) / (F + 2d * i);
                    double Fseries_coef = (2d / Math.PI) * (term1 + term2);

                    p[j] = Fseries_coef * Math.cos(((double) i * Math.PI * t[j]) / td);
                    twav_fcos[j] += p[j];

                }
            }

            double[] y = new double[t.length];
            for (int i = 0; i < y.length; i++) {
                y[i] = height * (coef + twav_fcos[i]);
            }

            return y;

        }
    }
}
