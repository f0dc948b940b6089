/*
 * Decodes two feature words reported by a fitness machine into per-feature boolean flags. Each
 * class keeps the raw int in value and sets every flag in its constructor by masking one bit, from
 * bit 0 for the first flag up to bit 16 for the last. Bits above 16 do not affect any flag but
 * remain readable through value.
 */
package com.pelvira.ble.profile.ftms;

public interface FTMSFeatureTypes {

    /**
     * Each flag covers one settable target, in order from speed at bit 0 to cadence at bit 16,
     * which lines up with the order of the setting opcodes in ControlPointDataType.
     */
    class TargetSettingFeature {
        public final int value;
        public final boolean speedSettingSupported;
        public final boolean inclinationSettingSupported;
        public final boolean resistanceSettingSupported;
        public final boolean powerSettingSupported;
        public final boolean heartRateSettingSupported;
        public final boolean targetedExpendedEnergySupported;
        public final boolean targetedStepNumberSupported;
        public final boolean targetedStrideNumberSupported;
        public final boolean targetedDistanceSupported;
        public final boolean targetedTrainingTimeSupported;
        public final boolean targetedTimeTwoHeartRateZonesSupported;
        public final boolean targetedTimeThreeHeartRateZonesSupported;
        public final boolean targetedTimeFiveHeartRateZonesSupported;
        public final boolean indoorBikeSimulationParametersSupported;
        public final boolean wheelCircumferenceSupported;
        public final boolean spinDownControlSupported;
        public final boolean targetedCadenceSupported;

        /**
         * Example: targetFeatures 0x2003 sets speedSettingSupported, inclinationSettingSupported
         * and indoorBikeSimulationParametersSupported, and leaves the other fourteen flags false.
         */
        public TargetSettingFeature(final int targetFeatures) {
            value = targetFeatures;
            speedSettingSupported = (targetFeatures & 0x00_01) != 0;
            inclinationSettingSupported = (targetFeatures & 0x00_02) != 0;
            resistanceSettingSupported = (targetFeatures & 0x00_04) != 0;
            powerSettingSupported = (targetFeatures & 0x00_08) != 0;
            heartRateSettingSupported = (targetFeatures & 0x00_10) != 0;
            targetedExpendedEnergySupported = (targetFeatures & 0x00_20) != 0;
            targetedStepNumberSupported = (targetFeatures & 0x00_40) != 0;
            targetedStrideNumberSupported = (targetFeatures & 0x00_80) != 0;
            targetedDistanceSupported = (targetFeatures & 0x01_00) != 0;
            targetedTrainingTimeSupported = (targetFeatures & 0x02_00) != 0;
            targetedTimeTwoHeartRateZonesSupported = (targetFeatures & 0x04_00) != 0;
            targetedTimeThreeHeartRateZonesSupported = (targetFeatures & 0x08_00) != 0;
            targetedTimeFiveHeartRateZonesSupported = (targetFeatures & 0x10_00) != 0;
            indoorBikeSimulationParametersSupported = (targetFeatures & 0x20_00) != 0;
            wheelCircumferenceSupported = (targetFeatures & 0x40_00) != 0;
            spinDownControlSupported = (targetFeatures & 0x80_00) != 0;
            // Bit 16 lies beyond the low two bytes, so a caller that passes only a 16-bit value
            // gets false here every time.
            targetedCadenceSupported = (targetFeatures & 0x01_00_00) != 0;
        }
    }

    /**
     * Flags for the measurements and capabilities the machine reports, masked from its feature
     * word the same way as TargetSettingFeature.
     */
    class FTMSFeatures {
        public final int value;
        public final boolean averageSpeedSupported;
        public final boolean cadenceSupported;
        public final boolean totalDistanceSupported;
        public final boolean inclinationSupported;
        public final boolean elevationGainSupported;
        public final boolean paceSupported;
        public final boolean stepCountSupported;
        public final boolean resistanceLevelSupported;
        public final boolean strideCountSupported;
        public final boolean expendedEnergySupported;
        public final boolean heartRateMeasurementSupported;
        public final boolean metabolicEquivalentSupported;
        public final boolean elapsedTimeSupported;
        public final boolean remainingTimeSupported;
        public final boolean powerMeasurementSupported;
        public final boolean forceOnBeltPowerOutputSupported;
        public final boolean userDataRetentionSupported;

        /**
         * Example: features 0x0485 sets bits 0, 2, 7 and 10, making averageSpeedSupported,
         * totalDistanceSupported, resistanceLevelSupported and heartRateMeasurementSupported true
         * and the rest false.
         */
        public FTMSFeatures(final int features) {
            // A negative int still decodes, because each mask tests its own bit regardless of the
            // sign bit.
            value = features;
            averageSpeedSupported = (features & 0x00_01) != 0;
            cadenceSupported = (features & 0x00_02) != 0;
            totalDistanceSupported = (features & 0x00_04) != 0;
            inclinationSupported = (features & 0x00_08) != 0;
            elevationGainSupported = (features & 0x00_10) != 0;
            paceSupported = (features & 0x00_20) != 0;
            stepCountSupported = (features & 0x00_40) != 0;
            resistanceLevelSupported = (features & 0x00_80) != 0;
            strideCountSupported = (features & 0x01_00) != 0;
            expendedEnergySupported = (features & 0x02_00) != 0;
            heartRateMeasurementSupported = (features & 0x04_00) != 0;
            metabolicEquivalentSupported = (features & 0x08_00) != 0;
            elapsedTimeSupported = (features & 0x10_00) != 0;
            remainingTimeSupported = (features & 0x20_00) != 0;
            powerMeasurementSupported = (features & 0x40_00) != 0;
            forceOnBeltPowerOutputSupported = (features & 0x80_00) != 0;
            // Like targetedCadenceSupported, this reads bit 16, so it needs at least three bytes
            // of input to ever be true.
            userDataRetentionSupported = (features & 0x01_00_00) != 0;
        }
    }
}
