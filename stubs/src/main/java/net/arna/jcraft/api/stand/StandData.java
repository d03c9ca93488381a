// Stand-in for JCraft's StandData: what JCraft knows of a stand type (evolution, obtainable, idle layout, texts, summon).
package net.arna.jcraft.api.stand;

public final class StandData {
    private final boolean evolution, obtainable;
    private final float idleDistance, idleRotation, blockDistance;
    private final StandInfo info;
    private final SummonData summonData;

    private StandData(StandDataBuilder b) {
        evolution = b.evolution;
        obtainable = b.obtainable;
        idleDistance = b.idleDistance;
        idleRotation = b.idleRotation;
        blockDistance = b.blockDistance;
        info = b.info;
        summonData = b.summonData;
    }

    public static StandDataBuilder builder() { return new StandDataBuilder(); }

    public boolean isEvolution() { return evolution; }
    public boolean isObtainable() { return obtainable; }
    public float getIdleDistance() { return idleDistance; }
    public float getIdleRotation() { return idleRotation; }
    public float getBlockDistance() { return blockDistance; }
    public StandInfo getInfo() { return info; }
    public SummonData getSummonData() { return summonData; }

    public static final class StandDataBuilder {
        private boolean evolution, obtainable = true;
        private float idleDistance = 1.25F, idleRotation = -45.0F, blockDistance = 0.75F;
        private StandInfo info = StandInfo.builder().build();
        private SummonData summonData = SummonData.of(() -> null);

        public StandDataBuilder evolution(boolean evolution) { this.evolution = evolution; return this; }
        public StandDataBuilder obtainable(boolean obtainable) { this.obtainable = obtainable; return this; }
        public StandDataBuilder idleRotation(float idleRotation) { this.idleRotation = idleRotation; return this; }
        public StandDataBuilder info(StandInfo info) { this.info = info; return this; }
        public StandDataBuilder summonData(SummonData summonData) { this.summonData = summonData; return this; }
        public StandData build() { return new StandData(this); }
    }
}
