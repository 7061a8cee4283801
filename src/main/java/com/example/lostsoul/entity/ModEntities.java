/*
 * Declares the mod's entity types in a deferred register under the lostsoul namespace and sets
 * ground spawn rules for two of them. Each RegistryObject holds a supplier that builds its type
 * with a mob category, a hitbox size and, for most types, a client tracking range. STEVE and
 * LOST_ERROR_PAPYRUS set no range and keep the builder default. The types exist only after
 * register has attached ENTITIES to the mod event bus and Forge has run registration.
 * registerSpawnPlacements calls get on two of these objects, so it must run after that point.
 */
package com.example.lostsoul.entity;

import com.example.lostsoul.entity.custom.AmalgamateEntity;
import com.example.lostsoul.entity.custom.CharaErrorEntity;
import com.example.lostsoul.entity.custom.FakePlayerEntity;
import com.example.lostsoul.entity.custom.LostErrorPapyrusEntity;
import com.example.lostsoul.entity.custom.LostErrorTorielEntity;
import com.example.lostsoul.entity.custom.MysteryManEntity;
import com.example.lostsoul.entity.custom.SteveEntity;
import com.example.lostsoul.entity.custom.YouEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    // 实体注册表（DeferredRegister），用来管理实体类型注册
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "lostsoul");

    /**
     * The lambda runs only when Forge fires the registry event, not when this field is
     * initialized, so the entity class is not built here.
     */
    public static final RegistryObject<EntityType<MysteryManEntity>> MYSTERY_MAN = ENTITIES.register("mysteryman",
            () -> EntityType.Builder.m_20704_(MysteryManEntity::new, MobCategory.CREATURE) // 设为生物（不敌对）

                    .m_20699_(1.0f, 2.0f) // 设置实体的碰撞箱尺寸
                    .m_20702_(8) // 设置客户端追踪范围
                    .m_20712_("mysteryman")); // 注册名称

    // 杂糅
    public static final RegistryObject<EntityType<AmalgamateEntity>> AMALGAMATE = ENTITIES.register("amalgamate",
            () -> EntityType.Builder.m_20704_(AmalgamateEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.0f, 2.0f)
                    .m_20702_(8)
                    .m_20712_("amalgamate"));

    // Chara_Error 生物
    public static final RegistryObject<EntityType<CharaErrorEntity>> CHARA_ERROR = ENTITIES.register("chara_error",
            () -> EntityType.Builder.m_20704_(CharaErrorEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(16)
                    .m_20712_("chara_error"));
//幽灵
    public static final RegistryObject<EntityType<FakePlayerEntity>> FAKE_PLAYER = ENTITIES.register("fake_player",
            () -> EntityType.Builder.m_20704_(FakePlayerEntity::new, MobCategory.CREATURE) // 设为非敌对生物
                    .m_20699_(0.6f, 1.8f) // 玩家的尺寸
                    .m_20702_(10)
                    .m_20712_("fake_player"));

    /**
     * This type is slightly taller than the other player-sized types, at 1.95 against 1.8, with
     * the same 0.6 width.
     */
    public static final RegistryObject<EntityType<YouEntity>> YOU = ENTITIES.register("you",
            () -> EntityType.Builder.m_20704_(YouEntity::new, MobCategory.MONSTER) // 设为敌对生物
                    .m_20699_(0.6f, 1.95f) // 设置实体的碰撞箱尺寸,玩家的尺寸
                    .m_20702_(10) // 设置客户端追踪范围
                    .m_20712_("you")); // 注册名称


    // 雾中人（Steve）实体类型
    public static final RegistryObject<EntityType<SteveEntity>> STEVE = ENTITIES.register(
            "steve",
            () -> EntityType.Builder.m_20704_(SteveEntity::new, MobCategory.MONSTER) // 设为敌对生物
                    .m_20699_(0.6f, 1.8f) // 设置实体的碰撞箱尺寸
                    .m_20712_(new ResourceLocation("lostsoul", "steve").toString()) // 构造 ResourceLocation 后再转换为 String
    );

    /**
     * Same 1.0 by 2.0 box and range 8 as MYSTERY_MAN, and likewise a CREATURE; no spawn placement
     * is registered for it below.
     */
    public static final RegistryObject<EntityType<LostErrorTorielEntity>> LOST_ERROR_TORIEL =
            ENTITIES.register("lost_error_toriel",
                    () -> EntityType.Builder.m_20704_(LostErrorTorielEntity::new, MobCategory.CREATURE)
                            .m_20699_(1.0f, 2.0f)
                            .m_20702_(8)
                            .m_20712_("lost_error_toriel"));

    // LostError Papyrus 实体类型
    public static final RegistryObject<EntityType<LostErrorPapyrusEntity>> LOST_ERROR_PAPYRUS =
            ENTITIES.register("lost_error_papyrus",
                    () -> EntityType.Builder.m_20704_(LostErrorPapyrusEntity::new, MobCategory.AMBIENT) // 设为环境生物
                            .m_20699_(1.0f, 2.0f)
                            .m_20712_("lost_error_papyrus"));


    /**
     * Only AMALGAMATE and CHARA_ERROR get placement rules. Each spawns on the ground, at the
     * height from the motion-blocking heightmap that ignores leaves, and must also pass its own
     * class's check method. The get calls throw if the types are not registered yet.
     */
    public static void registerSpawnPlacements() {
        // 注册 AmalgamateEntity 的出生放置规则
        SpawnPlacements.m_21754_(
                AMALGAMATE.get(), // 获取注册的实体类型
                SpawnPlacements.Type.ON_GROUND, // 在地面上生成
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, // 根据运动阻挡（不包括树叶）决定生成高度
                AmalgamateEntity::checkAmalgamateSpawnRules // 使用自定义的出生规则
        );
        // 注册 CharaErrorEntity 的出生放置规则
        SpawnPlacements.m_21754_(
                CHARA_ERROR.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                CharaErrorEntity::checkSpawnRules
        );
    }

    /**
     * Hooks the deferred register into the given event bus. Without this call none of the types
     * above are created, and every get on them fails.
     */
    public static void register(IEventBus eventBus) {
        // 注册实体类型
        ENTITIES.register(eventBus);
    }
}
